package com.garvador.app.Tiiku.Duia.KJZ.image;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * Weibo's own share text: when Sina Weibo is the chosen platform, its text becomes content
 * followed by url; other platforms keep the shared content.
 */
public class WeiboShareContent implements ShareContentCustomizeCallback {
    private final String content;
    private final String url;

    public WeiboShareContent(String content, String url) {
        this.content = content;
        this.url = url;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if (SinaWeibo.NAME.equals(platform.getName())) {
            paramsToShare.setText((content == null ? "" : content) + (url == null ? "" : url));
        }
    }
}
