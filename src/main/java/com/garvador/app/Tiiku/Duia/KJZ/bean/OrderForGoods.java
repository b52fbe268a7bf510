package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * The order the server makes for a goods id (OrderApi.submitOrder); no caller reads its fields.
 */
public class OrderForGoods {
}
