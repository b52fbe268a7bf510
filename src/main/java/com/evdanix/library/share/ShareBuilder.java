/*
 * Collects share fields fluently into one ShareContent, which ShareUtil.showShareBuilder reads
 * directly.
 */
package com.evdanix.library.share;

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareBuilder {
    /**
     * There is one instance per builder, and getContent hands out this same object, so setter
     * calls made afterwards still change it.
     */
    ShareContent content = new ShareContent();
    public ShareBuilder setTitle(String title) {
        content.setTitle(title);
        return this;
    }
    public ShareBuilder setText(String text) {
        content.setText(text);
        return this;
    }

    public ShareBuilder setImageUrl(String imageUrl) {
        content.setImageUrl(imageUrl);
        return this;
    }

    /**
     * When no image URL is given, 0 or -1 here with no cached icon file makes doShare return
     * without showing the share UI.
     */
    public ShareBuilder setImageRes(int imageRes) {
        content.setImageRes(imageRes);
        return this;
    }

    public ShareBuilder setTitleUrl(String titleUrl) {
        content.setTitleUrl(titleUrl);
        return this;
    }

    public ShareBuilder setCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        content.setCustomizeCallback(customizeCallback);
        return this;
    }

    public ShareContent getContent() {
        return content;
    }
}
