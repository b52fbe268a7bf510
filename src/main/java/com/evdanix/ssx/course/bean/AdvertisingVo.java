/*
 * Banner entry holding an image, a jump type and that type's content, exposed through getters
 * only; the type codes decide where a tap leads.
 */
package com.evdanix.ssx.course.bean;

/**
 * 广告（banner）条目，/appBanner/findBannerList 的返回项
 */
public class AdvertisingVo {
    private String image;
    /**
     * 跳转类型：3 专业课程，5 配合 typeContent "SSSLivingList" 为益直播，其他交给宿主
     */
    private int type;
    /**
     * Read together with type to pick the target; for type 5 it must also match a fixed name.
     */
    private String typeContent;

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public String getTypeContent() {
        return typeContent;
    }
}
