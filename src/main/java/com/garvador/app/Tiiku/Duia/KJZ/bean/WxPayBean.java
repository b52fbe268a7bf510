package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * The WeChat-pay package of an order (WxPayApi.getWxPayPackage); no caller reads its fields.
 */
public class WxPayBean {
}
