/*
 * Holds the room details as plain fields filled through setters. Only actionConfig can be read
 * back through this class.
 */
package com.evdanix.living_sdk.living.duiachat.living.entity;

/**
 * The room's details handed to the old chat page.
 */
public class LivingInfoBean {
    private String liveId;
    private int skuId;
    private String skuName;
    private String title;
    /**
     * This is the only value with a getter; a bean whose setter was never called returns 0.
     */
    private int actionConfig;
    private String nickName;
    private String photoUrl;
    /**
     * The field keeps the upper-case name VIP, so the setter's parameter shadows it and the
     * assignment needs this.
     */
    private boolean VIP;
    private String className;

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getActionConfig() {
        return actionConfig;
    }

    public void setActionConfig(int actionConfig) {
        this.actionConfig = actionConfig;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setVIP(boolean VIP) {
        this.VIP = VIP;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
