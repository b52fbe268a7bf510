/*
 * Holds share texts and links for two channels as read-only values. There are only getters, so the
 * private fields can be filled only by reflection; otherwise every getter returns null.
 */
package com.evdanix.video.bean;

/**
 * Share texts and links of a video (appShare/findCommonShareList).
 */
public class NormalShareInfo {
    private String txLink;
    private String txContent;
    private String txUrl;
    private String txTitle;
    private String weiboContent;
    private String weiboLink;

    public String getTxLink() {
        return txLink;
    }

    public String getTxContent() {
        return txContent;
    }

    public String getTxUrl() {
        return txUrl;
    }

    public String getTxTitle() {
        return txTitle;
    }

    public String getWeiboContent() {
        return weiboContent;
    }

    public String getWeiboLink() {
        return weiboLink;
    }
}
