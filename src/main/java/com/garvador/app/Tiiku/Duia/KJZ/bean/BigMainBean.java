/*
 * Carries a sku's ids, names, chat ids and picture links as read-only values with no setters;
 * SkuInfoHelper writes it to JSON and reads it back with Gson, which fills the private fields by
 * their names.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * One course line (sku) of the app as the sku list sends it; also what SkuInfoHelper keeps as the
 * current sku.
 */
public class BigMainBean {
    /**
     * Field names must match the JSON keys, as Gson maps each key to the field of the same name.
     */
    private int skuId;
    private String skuName;
    private String xiaoneng;
    private String meiQiaId;
    private int groupId;
    private int topic;
    private int categoryTeacher;
    private int subjectOrder;
    private String categoryName;
    private int virtualSkuId;
    private String virtualSkuName;
    private String skuCoverUrl;
    private String coverUrl;
    private String selectedUrl;

    public BigMainBean() {
    }

    /**
     * SkuInfoHelper builds it this way when no sku JSON is stored: only the id is set, so names
     * and links stay null and the other numbers 0.
     */
    public BigMainBean(int skuId) {
        this.skuId = skuId;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getXiaoneng() {
        return xiaoneng;
    }

    public String getMeiQiaId() {
        return meiQiaId;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getTopic() {
        return topic;
    }

    public int getCategoryTeacher() {
        return categoryTeacher;
    }

    public int getSubjectOrder() {
        return subjectOrder;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getVirtualSkuId() {
        return virtualSkuId;
    }

    public String getVirtualSkuName() {
        return virtualSkuName;
    }

    public String getSkuCoverUrl() {
        return skuCoverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getSelectedUrl() {
        return selectedUrl;
    }
}
