package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * One advertisement of the home page's floating icon: its picture, what it leads to and its id.
 */
public class AdvertisingVo {
    public int id;
    public String image;
    public String typeContent;
}
