/*
 * Fills LivingVodBean parameter objects from course beans and hands them to LivingVodHelper, using
 * jumpLivingSDK for live rooms and jumpLivingHuiFang for replays. As a CourseListener, it routes a
 * PubicClassBean by its state to the public live or replay method, using the activity on top of
 * the stack. Each builder reads login and user details from UserSessionHelper and the sku name
 * from ConfigPrefs. It then sets action flags according to the operator company, VIP status and
 * the online config value "qbankZiXunHide", and the order of these steps decides which flags end
 * up set.
 */
package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.ssx.course.CourseListener;
import com.evdanix.ssx.course.bean.AdvertisingVo;
import com.evdanix.ssx.course.bean.BaseCourseBean;
import com.evdanix.ssx.course.bean.PubicClassBean;
import com.evdanix.zhibo.bean.VideoList;
import com.garvador.app.Tiiku.Duia.KJZ.bean.LiveBean;

import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.helper.jump.LivingVodHelper;
import duia.living.sdk.core.utils.ActivityManager;

public class LivingJumper implements CourseListener {

    /**
     * The course tab's listener (set at start): a class on air opens its live room, an ended one
     * its replay, from the page on top. A class not started is booked by the list itself.
     */
    @Override
    public void onCourseLoaded(BaseCourseBean bean) {
        // Beans of any other type are ignored, and only states 1 and 2 lead anywhere; every other
        // state does nothing.
        if (bean instanceof PubicClassBean) {
            PubicClassBean pubicClass = (PubicClassBean) bean;
            Activity top = ActivityManager.getInstance().getTopActivity();
            if (pubicClass.getStates() == 1) {
                jumpToPublicLive(top, pubicClass);
            } else if (pubicClass.getStates() == 2) {
                jumpToPublicPlayback(top, pubicClass);
            }
        }
    }

    /**
     * The list scrolls itself to the banner's part (type 3 goods, type 5 "SSSLivingList" live
     * classes); the app sends no other banner type anywhere.
     */
    @Override
    public void onAdvertisingLoaded(AdvertisingVo vo) {
    }

    /**
     * Starts with flag 1. User fields are filled only when the user is logged in, and userID and
     * studentId both take the same user id.
     */
    public static void jumpToLive(Context context,LiveBean bean) {
        LivingVodBean url = new LivingVodBean();
        url.isLogin = UserSessionHelper.isLoggedIn();
        url.setAction(1);
        url.classID = bean.getId();
        if (url.isLogin) {
            url.picUrl = UserSessionHelper.getCurrentUser().getPicUrl();
            url.username = UserSessionHelper.getCurrentUser().getUsername();
            url.userID = UserSessionHelper.getCurrentUser().getId();
            url.studentId = UserSessionHelper.getCurrentUser().getId();
        }
        // Operator company 1 adds flag 64 and uses getCcRoomId as liveId; any other value adds
        // flag 32 and uses getLiveId.
        if (bean.getOperatorCompany() == 1) {
            url.setAction(64);
            url.liveId = bean.getCcRoomId();
        } else {
            url.setAction(32);
            url.liveId = bean.getLiveId();
        }
        url.id = bean.getId();
        url.title = bean.getTitle();
        url.skuID = UserSessionHelper.getSkuId2();
        url.skuName = ConfigPrefs.getString(context, "ssx_skuName", "");
        // Flag 512 needs both a login and VIP status, and it must be set before the containAction
        // check below reads it.
        if (url.isLogin && UserSessionHelper.isVip()) {
            url.setAction(512);
        }
        // Both branches add 1024. Only without 512 is the online config read, and 2048 is added
        // when the value is missing, empty or exactly "false", so a value of "true" leaves it off.
        // TextUtils.isEmpty also covers null, so equals is never called on null.
        if (url.containAction(512)) {
            url.setAction(1024);
        } else {
            url.setAction(1024);
            String aBoolean = OnlineConfigManager.getInstance().getConfigValue(context, "qbankZiXunHide");
            if (TextUtils.isEmpty(aBoolean) || aBoolean.equals("false")) {
                url.setAction(2048);
            }
        }
        url.courseId = bean.getCourseId();
        url.teacherName = bean.getTeacherName();
        // Concatenation turns the teacher id into a string.
        url.teacherId = "" + bean.getTeacherId();
        url.paperId = bean.getPaperId();
        LivingVodHelper.jumpLivingSDK(context, url);
    }



    /**
     * Follows the same flow as jumpToLive, with two differences: liveId is getLiveId in both
     * operator branches, so only the flag differs, and courseId is the class id itself.
     */
    public static void jumpToPublicLive(Context context, PubicClassBean bean) {
        LivingVodBean url = new LivingVodBean();
        url.isLogin = UserSessionHelper.isLoggedIn();
        url.setAction(1);
        url.classID = bean.getId();
        if (url.isLogin) {
            url.picUrl = UserSessionHelper.getCurrentUser().getPicUrl();
            url.username = UserSessionHelper.getCurrentUser().getUsername();
            url.userID = UserSessionHelper.getCurrentUser().getId();
            url.studentId = UserSessionHelper.getCurrentUser().getId();
        }
        if (bean.getOperatorCompany() == 1) {
            url.setAction(64);
            url.liveId = bean.getLiveId();
        } else {
            url.setAction(32);
            url.liveId = bean.getLiveId();
        }
        url.id = bean.getId();
        url.title = bean.getTitle();
        url.skuID = UserSessionHelper.getSkuId2();
        url.skuName = ConfigPrefs.getString(context, "ssx_skuName", "");
        if (url.isLogin && UserSessionHelper.isVip()) {
            url.setAction(512);
        }
        if (url.containAction(512)) {
            url.setAction(1024);
        } else {
            url.setAction(1024);
            String aBoolean = OnlineConfigManager.getInstance().getConfigValue(context, "qbankZiXunHide");
            if (TextUtils.isEmpty(aBoolean) || aBoolean.equals("false")) {
                url.setAction(2048);
            }
        }
        url.courseId = bean.getId();
        url.teacherName = bean.getTeacherName();
        url.teacherId = "" + bean.getTeacherId();
        url.paperId = bean.getPaperId();
        LivingVodHelper.jumpLivingSDK(context, url);
    }


    public static void jumpToVideo(Context context, VideoList bean) {
        // does nothing
    }

    /**
     * Starts with flag 4 and copies the class's start and end times; the operator branch decides
     * which ids fill the replay fields.
     */
    public static void jumpToPlayback(Activity activity, VideoList bean) {

        LivingVodBean url = new LivingVodBean();
        url.isLogin = UserSessionHelper.isLoggedIn();
        url.setAction(4);
        url.classID = bean.getId();
        url.startTime = bean.getStartTime();
        url.endTime = bean.getEndTime();
        // Company 1 fills vodPlayUrl, vodccLiveId and vodccRecordId from getCcliveId,
        // getRecordRoomId and getCcPlaybackId. Any other value fills vodPlayUrl from
        // getRecordRoomId and vodPostChatID from getLiveId.
        if (bean.getOperatorCompany() == 1) {
            url.setAction(64);
            url.vodPlayUrl = bean.getCcliveId();
            url.vodccLiveId = bean.getRecordRoomId();
            url.vodccRecordId = bean.getCcPlaybackId();
        } else {
            url.setAction(32);
            url.vodPlayUrl = bean.getRecordRoomId();
            url.vodPostChatID = bean.getLiveId();
        }
        url.title = bean.getTitle();
        url.skuID = UserSessionHelper.getSkuId2();
        url.skuName = ConfigPrefs.getString(activity, "ssx_skuName", "");
        url.id = bean.getId();
        // Here the VIP flag is set inside the login block, still ahead of the 512 check. userID
        // comes from Integer.parseInt on the stored user id string, which throws
        // NumberFormatException if that string is not a decimal integer, for example when it is
        // empty.
        if (url.isLogin) {
            if (UserSessionHelper.isVip()) {
                url.setAction(512);
            }
            url.picUrl = UserSessionHelper.getCurrentUser().getPicUrl();
            url.username = UserSessionHelper.getCurrentUser().getUsername();
            url.userID = Integer.parseInt(UserSessionHelper.getUserId());
        }
        if (url.containAction(512)) {
            url.setAction(1024);
        } else {
            url.setAction(1024);
            String aBoolean = OnlineConfigManager.getInstance().getConfigValue(activity, "qbankZiXunHide");
            if (TextUtils.isEmpty(aBoolean) || aBoolean.equals("false")) {
                url.setAction(2048);
            }
        }
        LivingVodHelper.jumpLivingHuiFang(activity, url);
    }
    /**
     * Works like jumpToPlayback, and also fills the course, teacher and paper fields from the
     * public class; teacherId is assigned as is.
     */
    public static void jumpToPublicPlayback(Activity activity, PubicClassBean bean) {

        LivingVodBean url = new LivingVodBean();
        url.isLogin = UserSessionHelper.isLoggedIn();
        url.setAction(4);
        url.classID = bean.getId();
        url.startTime = bean.getStartTime();
        url.endTime = bean.getEndTime();
        if (bean.getOperatorCompany() == 1) {
            url.setAction(64);
            url.vodPlayUrl = bean.getCcliveId();
            url.vodccLiveId = bean.getRecordRoomId();
            url.vodccRecordId = bean.getCcPlaybackId();
        } else {
            url.setAction(32);
            url.vodPlayUrl = bean.getRecordRoomId();
            url.vodPostChatID = bean.getLiveId();
        }
        url.title = bean.getTitle();
        url.skuID = UserSessionHelper.getSkuId2();
        url.skuName = ConfigPrefs.getString(activity, "ssx_skuName", "");
        url.id = bean.getId();
        // As in jumpToPublicLive, courseId repeats the class id.
        url.courseId = bean.getId();
        url.teacherName = bean.getTeacherName();
        url.teacherId = bean.getTeacherId();
        url.paperId = bean.getPaperId();
        if (url.isLogin) {
            if (UserSessionHelper.isVip()) {
                url.setAction(512);
            }
            url.picUrl = UserSessionHelper.getCurrentUser().getPicUrl();
            url.username = UserSessionHelper.getCurrentUser().getUsername();
            url.userID = Integer.parseInt(UserSessionHelper.getUserId());
        }
        if (url.containAction(512)) {
            url.setAction(1024);
        } else {
            url.setAction(1024);
            String aBoolean = OnlineConfigManager.getInstance().getConfigValue(activity, "qbankZiXunHide");
            if (TextUtils.isEmpty(aBoolean) || aBoolean.equals("false")) {
                url.setAction(2048);
            }
        }
        // Replays go through jumpLivingHuiFang with the Activity, while the live jumps use
        // jumpLivingSDK with a Context.
        LivingVodHelper.jumpLivingHuiFang(activity, url);
    }
}
