/*
 * Plain holder of share parameters whose package-private fields ShareUtil.showShareBuilder reads
 * directly.
 */
package com.evdanix.library.share;

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareContent {
    String title;
    String text;
    String imageUrl;
    String titleUrl;
    /**
     * Defaults to 0, which doShare treats like -1, meaning no image resource.
     */
    int imageRes;

    /**
     * platform, shareCallback and hiddenPlatforms have no setter here, so only code in this
     * package can fill them; while platform is null the share menu is shown.
     */
    String platform;
    ShareUtil.ShareCallback shareCallback;
    ShareContentCustomizeCallback customizeCallback;
    String[] hiddenPlatforms;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
    public void setCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

}
