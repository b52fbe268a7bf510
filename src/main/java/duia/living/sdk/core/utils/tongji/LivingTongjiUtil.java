/*
 * Records how long a live or replay session is watched. tongjiInit starts a TimeCount whose
 * callback, by the two-minute period its comments give, recomputes progress, reports through b_2.a
 * and updates the local record. initVideoTongji creates that local record once per instance, and
 * updateVideoTongji does nothing until it exists. saveTongji makes a last update and report, then
 * stops the timer. saveWatchProgress broadcasts progress derived from the schedule's start and end
 * times. Which branch runs is chosen by the action flags in LVDataTransfer's data, with action 1
 * for live and action 2 for replay, as the comments describe.
 */
package duia.living.sdk.core.utils.tongji;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.evdanix.f.a.b_2;
import com.lidroid.xutils.exception.DbException;

import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.common.SystemTimeHelper;
import duia.living.sdk.core.helper.common.TimeUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.TimeCount;
import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

public class LivingTongjiUtil {
    /**
     * Stays null until tongjiInit runs, which is why saveTongji checks it.
     */
    private TimeCount tongjiCount;
    private long updateTime;
    private int lookProgress;//观看进度（秒）
    //本地数据库标识，首次创建时，初始化，以后只更新
    private int videoTongjiId = -1;
    private VideoTongji videoTongji;
    /**
     * Both tongjiInit and initVideoTongji reset this, so whichever of them runs last sets the base
     * for durations and progress.
     */
    private long watchTimeBegin = 0;//看的开始时间
    private DuiaLivingKitProxy mProxy;
    /**
     * Only live reporting and saveTongji recompute this. Periodic replay reports send its last
     * value, which is 0 until saveTongji runs.
     */
    long duration = 0;//观看时长（秒）
    /**
     * A new uuid is made on each tongjiInit and is sent with every report of that session.
     */
    private String uuidTJ;
    public LivingTongjiUtil(DuiaLivingKitProxy mProxy) {
        this.mProxy = mProxy;
    }

    //实时保存看的状态并广播出去
    public void saveWatchProgress() {
        //直播(action 1)不保存进度
        if (!LVDataTransfer.getInstance().getLvData().containAction(1)) {
            String beginTime = LVDataTransfer.getInstance().getLvData().startTime;
            String endTime = LVDataTransfer.getInstance().getLvData().endTime;
            //非空判断
            if ("".equals(StringUtils.subStrNull(beginTime)) ||
                    "".equals(StringUtils.subStrNull(endTime))) {
                return;
            }
            long currentTimeMillis = SystemTimeHelper.getInstance().currentTimeMillis();
            int wholeWatchTime=TimeUtils.getBetweenTime(beginTime, endTime);
            // The current time is formatted as HH:mm:ss and cut to HH:mm, so it matches the
            // schedule times. Example: 19:45:12 becomes "19:45", compared against a start of
            // "19:00".
            int watchTime=TimeUtils.getBetweenTime(beginTime, TimeUtils.milliseconds2String(currentTimeMillis, new SimpleDateFormat("HH:mm:ss", Locale.getDefault())).substring(0,5));
            Intent bcReceiver = new Intent();
            bcReceiver.setAction(ApplicationsHelper.context().getPackageName()+".intent.record");
            bcReceiver.putExtra("studentId", LVDataTransfer.getInstance().getLvData().studentId);
            bcReceiver.putExtra("classId",  LVDataTransfer.getInstance().getLvData().classID);
            try {
                bcReceiver.putExtra("courseId", Integer.parseInt(LVDataTransfer.getInstance().getLvData().courseId +""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            bcReceiver.putExtra("lastVideoLength",Math.abs(wholeWatchTime));
            bcReceiver.putExtra("watchProgress",Math.abs(watchTime));
            // A gap under 300 in getBetweenTime's units counts as finished. Then lastMaxProgress
            // is the full length; otherwise it is the current progress.
            if((Math.abs(watchTime-wholeWatchTime)<300)){
                //看完了
                bcReceiver.putExtra("isFinish", 1);
                bcReceiver.putExtra("lastMaxProgress",Math.abs(wholeWatchTime));
            }else{
                //没看完
                bcReceiver.putExtra("isFinish", 0);
                bcReceiver.putExtra("lastMaxProgress",Math.abs(watchTime));
            }
            bcReceiver.putExtra("userId",  LVDataTransfer.getInstance().getLvData().userID);
            bcReceiver.putExtra("courseName", LVDataTransfer.getInstance().getLvData().courseName);
            bcReceiver.putExtra("chapterName", LVDataTransfer.getInstance().getLvData().chapterName);
            // The default type is 1. For replay, action 8 is checked first and gives 2; otherwise
            // action 65536 gives 3.
            int type=1;
            if (LVDataTransfer.getInstance().getLvData().containAction(2)) {
                if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                    //是下载的回放
                    type=2;
                } else if (LVDataTransfer.getInstance().getLvData().containAction(65536)) {
                    //其他班级的回放
                    type=3;
                }

            }
            bcReceiver.putExtra("type",type);
            LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(bcReceiver);
            //从跳转外面的观看视频 过来  通知外面的保存观看视频的记录
            bcReceiver.setAction("duia.living.outside.SEEOUT_LIVING");
            bcReceiver.putExtra("livingId", LVDataTransfer.getInstance().getLvData().liveId);
            LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(bcReceiver);

        }

    }

    //统计初始化
    public void tongjiInit() {
        uuidTJ = UUID.randomUUID().toString();
        // The timer gets Long.MAX_VALUE as its total and 120000 ms as its step, so the two-minute
        // callback keeps repeating until cancel.
        tongjiCount = new TimeCount(Long.MAX_VALUE, 120000);
        tongjiCount.setintervalCall(new TimeCount.intervalCall() {
            @Override
            public void intervalTime() {
                updateTime = System.currentTimeMillis();
                // The difference is cast to int before the division. Example: 150000 ms gives 150
                // seconds. An int holds the millisecond difference up to about 24.8 days.
                lookProgress = (int) (updateTime - watchTimeBegin) / 1000;
                tongji();
                //每两分钟更新本地统计记录
                updateVideoTongji();
            }
        });
        tongjiCount.start();
        // This is set after start, so the first tick measures from this moment.
        watchTimeBegin = System.currentTimeMillis();
    }

    //two minutes repeat send tongji data to online
    public void tongji() {
        LoggerHelper.e("tongji>>[" + "]" + ">>" + "统计API", "", false, "直播LivingTongjiUtil" + ">>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        // The replay branch is checked first, so data carrying both actions 1 and 2 is reported as
        // replay. A negative userID is sent as 0.
        if (LVDataTransfer.getInstance().getLvData().containAction(2)) {
            b_2.a(
                    LVDataTransfer.getInstance().getLvData().userID < 0 ? 0 : LVDataTransfer.getInstance().getLvData().userID, //{userID}用户id
                    LVDataTransfer.getInstance().getLvData().studentId,//参数：{studentId}子账号id 不是子账号传-1
                    LVDataTransfer.getInstance().getLvData().classID, //参数：{classId}班级id
                    Integer.parseInt(LVDataTransfer.getInstance().getLvData().courseId+""),//课程id
                    (int) (duration),//参数：{duration}观看时长
                    uuidTJ, //参数：{uuid}每次进入点击报讲回放、继续学习、直播间时产生的uuid值
                    String.valueOf(watchTimeBegin), //参数：{startTimeStr}开始上课时间
                    String.valueOf(updateTime), //参数：{endTimeStr}结束上课时间
                    lookProgress, //参数：{lookProgress}观看进度
                    LVDataTransfer.getInstance().getLvData().containAction(8) ? 1 : 0//参数：{isCache}是否读取缓存数据，1代表本地缓存，0代表不是本地缓存。
            );

        } else if (LVDataTransfer.getInstance().getLvData().containAction(1)) {
            // Live reports always recompute the duration from watchTimeBegin before sending.
            duration = (System.currentTimeMillis() - watchTimeBegin) / 1000;
            b_2.a(LVDataTransfer.getInstance().getLvData().userID < 0 ? 0 : LVDataTransfer.getInstance().getLvData().userID, //{userID}用户id
                    LVDataTransfer.getInstance().getLvData().id,//chatRoomId
                    "",//LiveProgramId参数：{LiveProgramId}直播间id
                    LVDataTransfer.getInstance().getLvData().skuID,//skuID
                    0,//参数：{platForm}平台
                    "",//{uniqueMark}参数：{uniqueMark}用户Token
                    "",//{DeviceToken}
                    (int) (duration),//观看时长
                    LivingUtils.getMacStr(ApplicationsHelper.context()), //Mac地址（中间用 : 号分开）
                    uuidTJ,//uuid
                    String.valueOf(watchTimeBegin),//观看开始时间  {startTime}
                    String.valueOf(updateTime),//观看结束时间  {endTime}
                    lookProgress
            );
        }
    }


    //更新表上的数据
    public void updateVideoTongji() {
        LoggerHelper.e("updateVideoTongji>>[" + "]" + ">>" + "更新数据表", "", false, "直播LivingTongjiUtil" + ">>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        // Sessions that are neither live nor replay never touch the local record.
        if (LVDataTransfer.getInstance().getLvData().containAction(2) || LVDataTransfer.getInstance().getLvData().containAction(1)) {
            if (videoTongjiId != -1) {
                try {
                    videoTongji.setLastUpdateTime(System.currentTimeMillis());
                    // Play time is counted from the record's creation time, not from
                    // watchTimeBegin.
                    long videoLengthTime = (System.currentTimeMillis() - videoTongji.getCreateTime()) / 1000;//只统计观看时长
                    videoTongji.setPlayTime(videoLengthTime);
                    VideoTongjiUtil.updateVideo(ApplicationsHelper.context(), videoTongjiId, videoTongji);
                } catch (DbException e) {
                }
            }
        }
    }

    public void initVideoTongji() {
        LoggerHelper.e("initVideoTongji>>[" + "]" + ">>" + "初始化统计", "", false, "直播LivingTongjiUtil" + ">>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        watchTimeBegin = System.currentTimeMillis();
        if (LVDataTransfer.getInstance().getLvData().containAction(1) ||
                LVDataTransfer.getInstance().getLvData().containAction(2)) {
            // The record is created only once per instance. Later calls only reset watchTimeBegin.
            if (videoTongjiId == -1) {
                videoTongji = new VideoTongji();
                videoTongji.setSkuId(LVDataTransfer.getInstance().getLvData().skuID + "");
                videoTongji.setUserId(LVDataTransfer.getInstance().getLvData().userID + "");
                videoTongji.setClassId(LVDataTransfer.getInstance().getLvData().classID + "");
                videoTongji.setLastUpdateTime(System.currentTimeMillis());
                videoTongji.setCreateTime(System.currentTimeMillis());
                videoTongji.setPlayTime(0);
                // Live sessions get the first code and all other sessions the second.
                videoTongji.setType(LVDataTransfer.getInstance().getLvData().containAction(1) ? 16711719 : 16711720);
                try {
                    videoTongjiId = VideoTongjiUtil.addVideo(ApplicationsHelper.context(), videoTongji);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    //退出时统计数据
    public void saveTongji() {
        LoggerHelper.e("saveTongji>>[" + "]" + ">>" + "退出时统计", "", false, "直播LivingTongjiUtil" + ">>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        // Both branches compute the same value. For any other mode, duration keeps its previous
        // value.
        if (LVDataTransfer.getInstance().getLvData().containAction(1)) {
           duration = (System.currentTimeMillis() - watchTimeBegin) / 1000; //只统计观看时长
        } else if (LVDataTransfer.getInstance().getLvData().containAction(2)) {
            duration = (System.currentTimeMillis() - watchTimeBegin) / 1000; //只统计观看时长
        }
        updateTime = System.currentTimeMillis();
        lookProgress = (int) (updateTime - watchTimeBegin) / 1000;
        // The local record is updated and the report sent before the timer is cancelled, so the
        // final numbers come from updateTime as it was just set.
        updateVideoTongji();
        tongji();
        if (null != tongjiCount) {
            tongjiCount.cancel();//取消计时
        }
    }

    public static String r_xzbsmzc_livegregister = "r_xzbsmzc_livegregister";                               //报名之前点击直播上麦注册
    public static String r_xzblwrkzc_livegregister = "r_xzblwrkzc_livegregister";                           //  报名之前点击直播礼物入口注册
    public static String r_xzbstkzc_livegregister = "r_xzbstkzc_livegregister";                            //报名之前点击直播随堂考注册
    public static String r_xzbjfyzc_livegregister = "r_xzbjfyzc_livegregister";                            //报名之前点击直播发言注册
    public static String r_xzblzlzc_livegregister = "r_xzblzlzc_livegregister";                            //报名之前点击直播资料注册
    /**
     * Maps a Chinese UI label to its registration key. An unknown label falls back to the same key
     * as "直播_资料".
     */
    public static String  getLivingToLoginPos(String type){
        if(type.equals("直播_发言")){
            return  r_xzbjfyzc_livegregister;
        }else if(type.equals("直播_礼物入口")){
            return  r_xzblwrkzc_livegregister;
        }else if(type.equals("直播_上麦")){
            return  r_xzbsmzc_livegregister;
        }else if(type.equals("直播_随堂考")){
            return  r_xzbstkzc_livegregister;
        }else if(type.equals("直播_资料")){
            return  r_xzblzlzc_livegregister;
        }
        return  r_xzblzlzc_livegregister;
    }
}
