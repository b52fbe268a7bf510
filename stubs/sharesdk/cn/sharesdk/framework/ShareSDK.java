// Stand-in for ShareSDK's entry class (ShareSDK is not served): the known platforms by name.
package cn.sharesdk.framework;

import java.util.Arrays;
import java.util.List;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    /** In the order a share sheet lists them. */
    public static final List<String> PLATFORMS =
            Arrays.asList(Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME, QQ.NAME, QZone.NAME);

    /** The platform of that name, or null for a name no platform has. */
    public static Platform getPlatform(String name) {
        return PLATFORMS.contains(name) ? new Platform(name) : null;
    }
}
