package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * A course line as kept in the data cache under "main" (the sliding menu's tabs).
 */
public class MainBean {
    private int skuId;
    private String skuName;
    private String xiaoneng;
    private int groupId;
    private int topic;

    public int getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getXiaoneng() {
        return xiaoneng;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getTopic() {
        return topic;
    }
}
