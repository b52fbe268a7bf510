// Stand-in for ShareSDK's WeChat platform class (ShareSDK is not served): its name only.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
