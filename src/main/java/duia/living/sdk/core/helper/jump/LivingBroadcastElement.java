/*
 * Builds and sends in-app broadcasts for register, login and purchase jumps, watch-time events and
 * share requests, and holds the action strings and extra keys that receivers match on. Every
 * sender sets the intent's package to the caller's own package. Callers pick an action constant
 * and a sender. The sender decides which extras go along, and receivers must read them back by the
 * matching BROADCAST_PARAM key.
 */
package duia.living.sdk.core.helper.jump;

import android.content.Context;
import android.content.Intent;

/**
 * ================================================
 * 发送广播类
 * ================================================
 */

public class LivingBroadcastElement {
    /**
     * 支付登录和注册登录action
     */
    public static final String BROADCAST_ACTION_JUMP_REGISTER = "duia.jump.REGISTER";
    /**
     * These action strings differ from the OutSideAction ones of the same name, so a receiver
     * filtering on one set never sees the other.
     */
    public static final String BROADCAST_ACTION_JUMP_CONSULTATION = "duia.jump.CONSULTATION";
    public static final String BROADCAST_ACTION_JUMP_LOGIN = "duia.jump.LOGIN";


    public static final String BROADCAST_ACTION_CURRICULUM = "duia.living.CURRICULUM";//去购课
    public static final String BROADCAST_ACTION_SCORE = "duia.living.SCORE";//去得分
    public static final String BROADCAST_ACTION_WATCH_TIME_LIVING = "duia.living.LWATCHTIME";//直播观看时长
    public static final String BROADCAST_ACTION_WATCH_TIME_RECORD = "duia.living.RWATCHTIME";//回放观看时长

    public static final String BROADCAST_SHARE_QQ = "duia.share.QQ";//QQ分享通知
    public static final String BROADCAST_SHARE_QZONE = "duia.share.QZONE";//QQ空间分享
    public static final String BROADCAST_SHARE_WECHAT = "duia.share.WECHAT";//微信好友分享
    public static final String BROADCAST_SHARE_FRIENDCIRCLE = "duia.share.FRIENDCIRCLE";//朋友圈分享


    //用于发送广播的id
    public static final String BROADCAST_PARAM_SHOW_TYPE = "show_Type";//类型 定善 定考 财富
    /**
     * The BROADCAST_PARAM_ names are extra keys, not actions; receivers must read with the same
     * keys the senders below write.
     */
    public static final String BROADCAST_PARAM_SCREEN_TYPE = "screen_Type"; //竖屏和横屏
    public static final String BROADCAST_PARAM_LOCATION = "location";//发送通知的位置（前端或者后台）
    public static final String BROADCAST_PARAM_SHARE_TYPE = "share_Type";//直播或回放
    public static final String BROADCAST_PARAM_SHARE_Title = "share_Title";//分享Title
    public static final String BROADCAST_PARAM_SHARE_SKUNAME = "skuName";//SKU_NAME
    public static final String BROADCAST_PARAM_SHARE_CLASSNAME = "className";//分享的课程名称
    public static final String BROADCAST_PARAM_SHARE_SOURCE = "source";
    public static final String BROADCAST_PARAM_SHARE_SHAREURL = "shareUrl";//分享的url

    //class 类型
    public static final int ZK = 1;//证考
    public static final int GKK = 2;//高级课(文化课)
    public static final int ZTK = 3;//主题课(专项课)
    public static final String BROADCAST_ELEMENT_LIVE_BROADCAST = "live_broadcast";
    public static final String BROADCAST_ELEMENT_HORIZONTAL = "horizontal";
    public static final String BROADCAST_ELEMENT_VERTICAL = "vertical";
    public static final String BROADCAST_ELEMENT_RECORD = "record";


    /**
     * 发送自定义show_Type和screen_Type的广播
     */
    public static void sendBroadcast(Context context, String action, String show_Type, String screen_Type) {
        // The four-argument overload carries show_Type and screen_Type, and differs from the
        // three-argument one only in the extras set, so the overload chosen decides what receivers
        // get.
        Intent jumpIntent = new Intent();
        jumpIntent.setAction(action);
        // Restricting the intent to the caller's package keeps the broadcast inside this app.
        jumpIntent.setPackage(context.getPackageName());
        jumpIntent.putExtra(BROADCAST_PARAM_SHOW_TYPE, show_Type);
        jumpIntent.putExtra(BROADCAST_PARAM_SCREEN_TYPE, screen_Type);
        context.sendBroadcast(jumpIntent);
    }


    /**
     * 发送自定义前端或者后台的广播
     */
    public static void sendBroadcast(Context context, String action, String state) {
        Intent jumpIntent = new Intent();
        jumpIntent.setAction(action);
        jumpIntent.setPackage(context.getPackageName());
        // This overload writes only the location extra, such as foreground or background, under
        // BROADCAST_PARAM_LOCATION.
        jumpIntent.putExtra(BROADCAST_PARAM_LOCATION, state);
        context.sendBroadcast(jumpIntent);
    }

    /***分享相关发送广播***/
    public static void sendShareBroadcast(Context context, String action, String share_Type, String share_Title,
                                          String skuName, String shareUrl, int source, String className) {
        Intent jumpIntent = new Intent();
        jumpIntent.setAction(action);
        jumpIntent.setPackage(context.getPackageName());
        jumpIntent.putExtra(BROADCAST_PARAM_SHARE_Title, share_Title);
        jumpIntent.putExtra(BROADCAST_PARAM_SHARE_SKUNAME, skuName);
        jumpIntent.putExtra(BROADCAST_PARAM_SHARE_SHAREURL, shareUrl);
        // source is the only int extra among all the senders, so receivers must read it with an
        // int getter; every other extra is a string.
        jumpIntent.putExtra(BROADCAST_PARAM_SHARE_SOURCE, source);
        jumpIntent.putExtra(BROADCAST_PARAM_SHARE_CLASSNAME, className);
        jumpIntent.putExtra(BROADCAST_PARAM_SHARE_TYPE, share_Type);
        context.sendBroadcast(jumpIntent);
    }

    public static void sendWatchTimeBroadcast(Context context, String action) {
        // Watch-time broadcasts carry no extras; the action alone, living or record, tells
        // receivers which time to handle.
        Intent jumpIntent = new Intent();
        jumpIntent.setAction(action);
        jumpIntent.setPackage(context.getPackageName());
        context.sendBroadcast(jumpIntent);
    }


    /**
     * 第三方接入广播action另起一类
     */
    public class OutSideAction {
        /**
         * 观看时长
         */
        public static final String BROADCAST_ACTION_WATCH_TIME_LIVING = "duia.living.outside.WATCH_LTIME";//直播观看时长
        /**
         * OutSideAction is an inner class, yet its fields are compile-time constants, so they are
         * read as LivingBroadcastElement.OutSideAction.NAME with no instance.
         */
        public static final String BROADCAST_ACTION_WATCH_TIME_RECORD = "duia.living.outside.WATCH_RTIME";//回放观看时长

        /**
         * 支付和登录
         */
        public static final String BROADCAST_ACTION_JUMP_REGISTER = "duia.living.outside.JUMP_REGISTER";//唤起注册
        /**
         * Field names repeat the outer class's names with different strings, so the qualifier
         * decides which receivers match.
         */
        public static final String BROADCAST_ACTION_JUMP_CONSULTATION = "duia.living.outside.JUMP_CONSULTATION";//唤起购课
        public static final String BROADCAST_ACTION_JUMP_LOGIN = "duia.living.outside.JUMP_LOGIN";//登录唤醒

        /**
         * 直播间内
         */
        public static final String BROADCAST_ACTION_SEEOUT_LIVE = "duia.living.outside.SEEOUT_LIVING";//直播间内看外部课程
        /**
         * These two have no counterpart in the outer set.
         */
        public static final String BROADCAST_ACTION_SEEOUT_RECORD = "duia.living.outside.SEEOUT_RECORD";//播放内看外部课程

        public static final String BROADCAST_ACTION_CURRICULUM = "duia.living.outside.CURRICULUM";//去购课
        public static final String BROADCAST_ACTION_SCORE = "duia.living.outside.SCORE";//去得分

        /** 分享 */
        public static final String BROADCAST_SHARE_QQ = "duia.living.outside.SHARE_QQ";//QQ分享通知
        public static final String BROADCAST_SHARE_QZONE = "duia.living.outside.SHARE_QZONE";//QQ空间分享
        public static final String BROADCAST_SHARE_WECHAT = "duia.living.outside.SHARE_WECHAT";//微信好友分享
        public static final String BROADCAST_SHARE_FRIENDCIRCLE = "duia.living.outside.SHARE_FRIENDCIRCLE";//朋友圈分享

    }
}
