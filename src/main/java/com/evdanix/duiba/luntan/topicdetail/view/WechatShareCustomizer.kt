/*
 * Only when sharing to the WeChat platform, rewrites the title URL's isWeChat flag from 0 to 1;
 * parameters for every other platform are left as they are.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import cn.sharesdk.framework.Platform
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback
import cn.sharesdk.wechat.friends.Wechat

/**
 * 微信分享URL过滤
 */
object WechatShareCustomizer : ShareContentCustomizeCallback {
    override fun onShare(platform: Platform, paramsToShare: Platform.ShareParams?) {
        if (platform.name == Wechat.NAME) {
            // Only the &-prefixed form matches, so a leading ?isWeChat=0 stays; paramsToShare must
            // be non-null here.
            paramsToShare!!.titleUrl = paramsToShare.titleUrl.replace("&isWeChat=0", "&isWeChat=1", false)
        }
    }
}
