package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * The configured share texts: Tencent (QQ/WeChat) text and picture, Weibo text and link.
 */
public class ShareContentVo {
    private String txContent;
    private String txUrl;
    private String weiboContent;
    private String weiboLink;

    public String getTxContent() {
        return txContent;
    }

    public String getTxUrl() {
        return txUrl;
    }

    public String getWeiboContent() {
        return weiboContent;
    }

    public String getWeiboLink() {
        return weiboLink;
    }
}
