/*
 * Provides a singleton facade that stores the video user's settings and playback state and
 * launches the player and cache screens from them. Most methods load the single stored
 * UserVideoInfo row (id 1) through UserVideoInfoDao, change it, and write it back; the rest read
 * or write preference keys through SpUtils. startVideoPlay saves the caller's user data first,
 * then picks a lecture and resume offset from stored upload records (UploadBeanDao) and course
 * lists (VideoListDao), and hands them to VideoNavigator. The send*Broadcast methods post local
 * broadcasts under the action held in the stored user, so they do nothing until a user has been
 * saved.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.config.AppContextHolder;
import com.evdanix.video.bean.Chapters;
import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.NormalShareInfo;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.cache.NewCacheActivity;
import com.evdanix.video.db.UploadBeanDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.db.VideoListDao;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class VideoUtils {

    private boolean initialized = false;

    public static VideoUtils instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; the
     * field is public, so callers may also read it directly and see null before the first call.
     */
    public static VideoUtils getInstance() {
        if (instance == null) {
            instance = new VideoUtils();
        }
        return instance;
    }

    /**
     * Saves the caller's user data before opening the cache screen, so that screen sees the
     * current user. NEW_TASK is needed because the activity is started from the application
     * context, not from an activity.
     */
    public void openNewCache(UserVideoInfo user) {
        saveUserInfo(user,AppContextProvider.getApplication());
        Intent intent = new Intent(AppContextProvider.getApplication(),
                NewCacheActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextProvider.getApplication().startActivity(intent);
    }

    /**
     * 跳转到播放页面
     * @param userVideoInfo
     * @param lectureId
     */
    public void startVideoPlay(UserVideoInfo userVideoInfo, int lectureId) {
        // Resets the stored "int_id" value to 0 before each new playback.
        SpUtils.putLong(AppContextProvider.getApplication(), "int_id", 0L);
        // Stores the caller's data first, so the null check below only fails if the DAO could not
        // save or read back the row.
        saveUserInfo(userVideoInfo, AppContextProvider.getApplication());
        if (UserVideoInfoDao.getInstence().getUser(AppContextProvider.getApplication()) == null) {
            Toast.makeText(AppContextProvider.getApplication(), "初始化失败！", Toast.LENGTH_LONG).show();
        } else {
            // A positive lectureId plays that lecture directly; zero or a negative value means
            // "resume within the course" and takes the course branch below.
            if (lectureId > 0) {
                //查询本地是否存在该讲播放记录
                UploadBean findUploadBean = UploadBeanDao.getInstance()
                        .findLastOneByLectureId(AppContextProvider.getApplication(), lectureId,userVideoInfo.getUserId());
                if (findUploadBean == null) {
                    // No record for this lecture and user, so playback starts at offset 0.
                    VideoNavigator.playByLectureId(AppContextProvider.getApplication(), VideoPlayActivity.class, lectureId, null, 0L);
                } else {
                    int playPosition = calcPlayPosition(findUploadBean);
                    VideoNavigator.playByLectureId(AppContextProvider.getApplication(), VideoPlayActivity.class, lectureId, null, playPosition);
                }
            } else {
                //查询是否有播放记录
                List<Integer> courseIds = new ArrayList<Integer>();
                courseIds.add(userVideoInfo.getDicCodeId());
                courseIds.add(userVideoInfo.getCourseId());
                UploadBean findUploadBean = UploadBeanDao.getInstance()
                        .findLastOneByCourseId(AppContextProvider.getApplication(), courseIds,userVideoInfo.getUserId());
                if (findUploadBean == null) {
                    // Without any record, playback falls back to the first lecture of the chapter
                    // the DAO returns for this course. If there is no chapter, or the chapter has
                    // no lectures, the lecture passed is null.
                    Chapters chapters = VideoListDao.getInstence(AppContextProvider.getApplication())
                            .getChapterIdByCourseId(AppContextProvider.getApplication(), userVideoInfo);
                    if (chapters != null) {
                        ArrayList<Lecture> lectures = VideoListDao.getInstence(AppContextProvider.getApplication())
                                .getLectureByChapterId(AppContextProvider.getApplication(), chapters.getId());
                        VideoNavigator.playLecture(AppContextProvider.getApplication(), VideoPlayActivity.class, null, 0L,
                                lectures == null || lectures.size() <= 0 ? null : lectures.get(0), null, 0L);
                    } else {
                        VideoNavigator.playLecture(AppContextProvider.getApplication(), VideoPlayActivity.class, null, 0L, null, null, 0L);
                    }
                }else {
                    // The latest record only gives a lecture id. The lecture row supplies the
                    // video length, and a second lookup gives the record for that lecture and user
                    // to take the progress from.
                    Lecture mLecture = VideoListDao.getInstence(AppContextProvider.getApplication()).getLectureByLectureId(AppContextProvider.getApplication(), findUploadBean.getLectureId());
                    if(mLecture!=null){
                        int playPosition = calcLecturePosition(mLecture
                                , UploadBeanDao.getInstance().findUploadBeanByLectureId(mLecture.getId(),userVideoInfo.getUserId(), AppContextProvider.getApplication()));
                        VideoNavigator.playLecture(AppContextProvider.getApplication(), VideoPlayActivity.class, null, 0L, mLecture,
                                null, playPosition);
                    } else {
                        // The lecture is missing from the local list, so it is played by id from
                        // offset 0; the long id is narrowed to int for this call.
                        VideoNavigator.playByLectureId(AppContextProvider.getApplication(), VideoPlayActivity.class, (int) findUploadBean.getLectureId(), null, 0L);
                    }
                }
            }

        }
    }


    /**
     * 计算播放位置
     *
     * @param uploadBean
     * @return
     */
    public int calcPlayPosition(UploadBean uploadBean) {
        // Returns 0 when the record is null or its progress or length is empty. Progress is a
        // percentage string, and the length is either a colon time string or plain whole seconds.
        int videPosition = 0;
        if (uploadBean != null && !TextUtils.isEmpty(uploadBean.getProgress())
                && !TextUtils.isEmpty(uploadBean.getVideoLength())) {
            if (uploadBean.getVideoLength().contains(":")) {
                // Colon lengths are converted to seconds by DateUtils.timeToSeconds and truncated
                // to int before the percentage is applied.
                videPosition =
                        (int) ((int) DateUtils.timeToSeconds(uploadBean.getVideoLength())
                                * Float.valueOf(uploadBean.getProgress()) / 100) * 1000;
            } else {
                // Example: length "600" and progress "25.5" give 600 * 25.5 / 100 = 153.0, which
                // is truncated to 153 and then times 1000 gives 153000. The int cast applies
                // before the multiply by 1000, so sub-second parts are dropped. Non-numeric
                // strings throw NumberFormatException from parseInt or Float.valueOf.
                videPosition =
                        (int) (Integer.parseInt(uploadBean.getVideoLength())
                                * Float.valueOf(uploadBean.getProgress())
                                / 100) * 1000;
            }
            Log.e("VideoUtils", "videoLength:" + uploadBean.getVideoLength() + " progress:" + uploadBean.getProgress() + " videposition:" + videPosition + " lectureId:" + uploadBean.getLectureId());
        }
        return videPosition;
    }

    /**
     * 计算播放位置
     *
     * @param lecture
     * @param uploadBean
     * @return
     */
    public int calcLecturePosition(Lecture lecture, UploadBean uploadBean) {
        // Same formula as calcPlayPosition, but the length comes from the lecture rather than the
        // record. A progress of exactly "100" returns 0, so a finished lecture restarts from the
        // beginning. The check is a string comparison, so "100.0" is not caught.
        int videPosition = 0;
        if (lecture != null && uploadBean != null && !TextUtils.isEmpty(uploadBean.getProgress())
                && !uploadBean.getProgress().equals("100")
                && !TextUtils.isEmpty(lecture.getVideoLength())) {
            if (lecture.getVideoLength().contains(":")) {
                videPosition =
                        (int) ((int) DateUtils.timeToSeconds(lecture.getVideoLength())
                                * Float.valueOf(uploadBean.getProgress()) / 100) * 1000;
            } else {
                videPosition =
                        (int) (Integer.parseInt(lecture.getVideoLength())
                                * Float.valueOf(uploadBean.getProgress())
                                / 100) * 1000;
            }
            Log.e("VideoUtils", "videoLength:" + lecture.getVideoLength() + " progress:" + uploadBean.getProgress() + " videposition:" + videPosition + " lectureId:" + lecture.getId());
        }
        return videPosition;
    }

    /**
     * Returns an empty string when no share icon has been stored.
     */
    public static String getShareIcon() {
        return SpUtils.getString(AppContextProvider.getApplication(), "share_icon", "");
    }

    /**
     * @param userId
     * @param isVipCourse
     * @param checkvip
     * @param password
     */
    public void setLoginInfo(int userId, boolean isVipCourse, boolean checkvip,
                             String password) {
        saveLoginInfo(userId, isVipCourse, checkvip, password);
    }

    /**
     * User id 0 is the value canDownloadCourse treats as "not logged in", since that check
     * requires getUserId() > 0.
     */
    public void clearLoginInfo() {
        saveLoginInfo(0, false, false, "");
    }

    /**
     * 判断课程是否可以下载
     *
     * @param productId
     * @param courseId
     * @return
     */
    public boolean canDownloadCourse(int productId,
                                     int courseId) {
        // Returns true only when a network is available, both the stored user and the course
        // exist, and the course's download rules pass. Every other path returns false; some show a
        // toast first, one sends a broadcast, and some are silent.
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextProvider
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        if (ni != null && ni.isAvailable()) {
            UserVideoInfo mUserVideoInfo = UserVideoInfoDao.getInstence().getUser(AppContextProvider.getApplication());
            Course mCourse = com.evdanix.video.db.VideoListDao.getInstence(AppContextProvider.getApplication())
                    .getCourseById(AppContextProvider.getApplication(), productId, courseId);
            // A missing course or user returns false with no toast.
            if (mCourse != null && mUserVideoInfo != null) {
                if (mCourse.isAllowDownLoad()) {
                    // Courses that do not require login allow download immediately; the login and
                    // VIP checks below apply only otherwise.
                    if (mCourse.isLoginOfDownload()) {
                        if (mUserVideoInfo.getUserId() > 0) {
                            // The VIP requirement is enforced only when the stored user's checkvip
                            // flag is set. That flag is written by saveLoginInfo, not by
                            // saveUserInfo.
                            if (mUserVideoInfo.isCheckvip()) {
                                //是vip用户才可以下载
                                if (mUserVideoInfo.isVipUser()) {
                                    return true;
                                } else {
                                    Toast.makeText(AppContextProvider.getApplication(), "抱歉，非vip用户暂不提供下载", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            } else {
                                return true;
                            }
                        } else {
                            //未登录时发送广播
                            sendVideoBroadcastFull(14, null,
                                    null, "", 0, "", courseId);
                        }
                    } else {
                        return true;
                    }
                } else {
                    Toast.makeText(AppContextProvider.getApplication(), "抱歉，暂不提供下载", Toast.LENGTH_LONG).show();
                }
            }
        }
        return false;
    }

    /**
     * 发送广播
     *
     * @param broadcastMeun 广播功能点
     * @param videoName     视频名称
     * @param videoPicUrl   视频图片
     * @param position      视频播放时间
     */
    public void sendVideoBroadcast(int broadcastMeun, String videoName, String videoPicUrl, String position) {
        // Sends only the arguments given; rskuId and courseId default to 0 and xnId to an empty
        // string.
        sendVideoBroadcastFull(broadcastMeun, videoName, videoPicUrl, position, 0, "", 0);
    }

    public void sendVideoBroadcastFull(int broadcastMeun, String videoName, String videoPicUrl, String position, int rskuId, String xnId, int courseId) {
        // Nothing is sent when no user has been stored. The action is set only when the stored
        // action is non-null, otherwise the intent goes out with no action.
        UserVideoInfo mUserVideoInfo = UserVideoInfoDao.getInstence().getUser(AppContextProvider.getApplication());
        if (mUserVideoInfo != null) {
            Intent intentLogin = new Intent();
            if (mUserVideoInfo.getBroadCastAction() != null) {
                intentLogin.setAction(mUserVideoInfo.getBroadCastAction());
            }
            // Codes 1 and 4 add no extras beyond broadcastMeun. Codes 2 and 5 add position; 3 adds
            // the course and video details with nulls replaced by empty strings; 11 and 12 add
            // xnId and the sku; 13 adds skuId. Any other code also adds nothing.
            if (broadcastMeun == 1) {
            } else if (broadcastMeun == 3) {
                intentLogin.putExtra("courseId", courseId);
                intentLogin.putExtra("videoName", videoName == null ? "" : videoName);
                intentLogin.putExtra("videoPicUrl", videoPicUrl == null ? "" : videoPicUrl);
            } else if (broadcastMeun == 2) {
                intentLogin.putExtra("position", position);
            } else if (broadcastMeun == 5) {
                intentLogin.putExtra("position", position);
            } else if (broadcastMeun == 4 || broadcastMeun == 5) {
            } else if (broadcastMeun == 11 || broadcastMeun == 12) {
                intentLogin.putExtra("xnId", xnId);
                intentLogin.putExtra("xnSku", rskuId);
            } else if (broadcastMeun == 13) {
                intentLogin.putExtra("skuId", rskuId);
            }
            // broadcastMeun is added for every code so receivers can tell which case they got.
            intentLogin.putExtra("broadcastMeun", broadcastMeun);
            LocalBroadcastManager.getInstance(AppContextProvider.getApplication()).sendBroadcast(intentLogin);
        }
    }


    /**
     * @param broadcastMeun
     * @param adBnnerUrl
     */

    public void sendAdBannerBroadcast(int broadcastMeun, String adBnnerUrl) {
        // Like the other broadcasts this needs a stored user, but the stored action is passed to
        // setAction even when it is null.
        UserVideoInfo mUserVideoInfo = UserVideoInfoDao.getInstence().getUser(AppContextProvider.getApplication());
        if (mUserVideoInfo != null) {
            Intent intentLogin = new Intent();
            intentLogin.setAction(mUserVideoInfo.getBroadCastAction());
            intentLogin.putExtra("adbannerUrl", adBnnerUrl);
            intentLogin.putExtra("broadcastMeun", broadcastMeun);
            LocalBroadcastManager.getInstance(AppContextProvider.getApplication()).sendBroadcast(intentLogin);
        }
    }


    public void sendWatchTimeBroadcast(int broadcastMeun, int watchTime) {

        UserVideoInfo mUserVideoInfo = UserVideoInfoDao.getInstence().getUser(AppContextProvider.getApplication());
        if (mUserVideoInfo != null) {
            Intent intentLogin = new Intent();
            intentLogin.setAction(mUserVideoInfo.getBroadCastAction());
            // The extra key is "videoWatchTIme" with that exact casing, so receivers must use the
            // same spelling.
            intentLogin.putExtra("videoWatchTIme", watchTime);
            intentLogin.putExtra("broadcastMeun", broadcastMeun);
            LocalBroadcastManager.getInstance(AppContextProvider.getApplication()).sendBroadcast(intentLogin);
        }
    }

    /**
     * 发送广播动作可以区分广告类型
     *
     * @param broadcastMeun
     * @param adclassify
     * @param adBnnerUrl
     */
    public void sendAdClassifyBroadcast(int broadcastMeun, int adclassify, String adBnnerUrl) {
        // Same as sendAdBannerBroadcast, plus the adclassify extra that lets receivers tell ad
        // types apart.
        UserVideoInfo mUserVideoInfo = UserVideoInfoDao.getInstence().getUser(AppContextProvider.getApplication());
        if (mUserVideoInfo != null) {
            Intent intentLogin = new Intent();
            intentLogin.setAction(mUserVideoInfo.getBroadCastAction());
            intentLogin.putExtra("adclassify", adclassify);
            intentLogin.putExtra("adbannerUrl", adBnnerUrl);
            intentLogin.putExtra("broadcastMeun", broadcastMeun);
            LocalBroadcastManager.getInstance(AppContextProvider.getApplication()).sendBroadcast(intentLogin);
        }
    }

    /**
     * 发送分享广播
     *
     * @param broadcastMeun 广播功能点
     * @param videoName     视频名称
     * @param videoPicUrl   分享图片
     * @param lectureId     讲次Id
     * @param mShareInfo    分享信息
     */
    public void sendShareBroadcast(int broadcastMeun, String videoName, String videoPicUrl, long lectureId
            , int courseId, int productId, int rskuId, NormalShareInfo mShareInfo) {
        UserVideoInfo mUserVideoInfo = UserVideoInfoDao.getInstence().getUser(AppContextProvider.getApplication());
        if (mUserVideoInfo != null) {
            Intent intentLogin = new Intent();
            if (mUserVideoInfo.getBroadCastAction() != null) {
                intentLogin.setAction(mUserVideoInfo.getBroadCastAction());
            }
            // Only code 3 adds share data; codes 1 and 2, and any other code, send just
            // broadcastMeun. In the code 3 case mShareInfo is dereferenced, so it must be
            // non-null.
            if (broadcastMeun == 1) {
            } else if (broadcastMeun == 2) {

            } else if (broadcastMeun == 3) {
                intentLogin.putExtra("videoName", videoName == null ? "" : videoName);
                intentLogin.putExtra("videoPicUrl", videoPicUrl == null ? "" : videoPicUrl);
                StringBuilder mStringBuilder = new StringBuilder();
                // The query string is built onto txLink. A null link is appended as the text
                // "null" by StringBuilder, and then "?courseId=" follows it.
                mStringBuilder.append(mShareInfo.getTxLink());
                // A link ending in "?" gets "courseId=", a link with "?" elsewhere gets
                // "&courseId=", and any other link gets "?courseId=". Example: courseId 7,
                // lectureId 42, productId 3 and rskuId 2 add
                // "courseId=7&lectureId=42&skuId=3&appType=2".
                if (mShareInfo.getTxLink() != null && mShareInfo.getTxLink().contains("?")) {
                    if (mShareInfo.getTxLink().endsWith("?")) {
                        mStringBuilder.append("courseId=");
                    } else {
                        mStringBuilder.append("&courseId=");
                    }
                } else {
                    mStringBuilder.append("?courseId=");
                }
                // productId is sent as skuId and rskuId as appType in the link.
                mStringBuilder.append(courseId).append("&lectureId=").append(lectureId).append("&skuId=").append(productId).append("&appType=").append(rskuId);
                intentLogin.putExtra("courseId", courseId);
                intentLogin.putExtra("otherUrl", mStringBuilder.toString());
                intentLogin.putExtra("shareContent", mShareInfo.getTxContent());
                intentLogin.putExtra("shareIcon", mShareInfo.getTxUrl());
                intentLogin.putExtra("shareTitle", mShareInfo.getTxTitle());
                intentLogin.putExtra("weiboContent", mShareInfo.getWeiboContent());
                intentLogin.putExtra("weiboUrl", mShareInfo.getWeiboLink());
            }
            intentLogin.putExtra("broadcastMeun", broadcastMeun);
            LocalBroadcastManager.getInstance(AppContextProvider.getApplication()).sendBroadcast(intentLogin);
        }
    }

    /**
     * 设置自动缓存
     *
     * @param isCache
     */
    public void setAllowAutoCache(boolean isCache) {
        // If no user row exists yet, one is created with id 1, the single id this class uses for
        // the stored user. The flag is also mirrored into the "is_start_cache" preference.
        UserVideoInfo mUserVideoInfo = UserVideoInfoDao.getInstence().getUser(AppContextProvider.getApplication());
        if (mUserVideoInfo == null) {
            mUserVideoInfo = new UserVideoInfo();
            mUserVideoInfo.setId(1L);
        }
        mUserVideoInfo.setAllowAutoCache(isCache);
        setStartCache(isCache);
        UserVideoInfoDao.getInstence().setUser(AppContextProvider.getApplication(), mUserVideoInfo);
    }


    /**
     * 保存登陆信息
     *
     * @param userId       用户ID
     * @param isVipCourse
     * @param checkvip
     * @param password     用户密码
     */
    public void saveLoginInfo(int userId, boolean isVipCourse,
                              boolean checkvip, String password) {
        // Loads the stored row, or creates one with id 1, and overwrites only the four login
        // fields; all other stored fields keep their values.
        UserVideoInfo mUserVideoInfo = UserVideoInfoDao.getInstence().getUser(AppContextProvider.getApplication());
        if (mUserVideoInfo == null) {
            mUserVideoInfo = new UserVideoInfo();
            mUserVideoInfo.setId(1L);
        }
        mUserVideoInfo.setPassword(password);
        mUserVideoInfo.setUserId(userId);
        mUserVideoInfo.setVipUser(isVipCourse);
        mUserVideoInfo.setCheckvip(checkvip);
        UserVideoInfoDao.getInstence().setUser(AppContextProvider.getApplication(), mUserVideoInfo);
    }

    /**
     * 保存视频播放信息
     *
     * @param mUserVideoInfo 相关信息参数
     * @param mContext
     */
    public void saveUserInfo(UserVideoInfo mUserVideoInfo, Context mContext) {
        // Copies a fixed set of fields from the caller's object onto the stored row. Fields not
        // listed here, such as checkvip, dicCodeId and allowAutoCache, keep their stored values.
        // The row is read through the application context but written through mContext.
        UserVideoInfo userInfo = UserVideoInfoDao.getInstence().getUser(AppContextProvider.getApplication());
        if (userInfo == null) {
            userInfo = new UserVideoInfo();
            userInfo.setId(1L);
        }
        userInfo.setUserId(mUserVideoInfo.getUserId());
        userInfo.setPassword(mUserVideoInfo.getPassword());
        userInfo.setBroadCastAction(mUserVideoInfo.getBroadCastAction());
        userInfo.setShowChapterName(mUserVideoInfo.getShowChapterName());
        userInfo.setLoginOfDownload(mUserVideoInfo.getLoginOfDownload());
        userInfo.setIsAllowDownload(mUserVideoInfo.getIsAllowDownload());
        userInfo.setIsVipCourse(mUserVideoInfo.getIsVipCourse());
        userInfo.setCourseId(mUserVideoInfo.courseId);
        userInfo.setSkuId(mUserVideoInfo.getSkuId());
        userInfo.setRskuId(mUserVideoInfo.getRskuId());
        userInfo.setVipUser(mUserVideoInfo.getVipUser());
        userInfo.setWebViewType(mUserVideoInfo.getWebViewType());
        UserVideoInfoDao.getInstence().setUser(mContext, userInfo);
    }

    public int getUploadCount() {
        // Returns the count given by UploadBeanDao.findall for the application context.
        return UploadBeanDao.getInstance().findall(AppContextProvider.getApplication());
    }

    public int getVideoAppType() {
        // Defaults to 2 when no app type has been stored; getVideoBookAppType uses the same
        // default.
        return SpUtils.getInt(AppContextProvider.getApplication(), "video_apptype", 2);
    }

    public void setVideoAppType(int videoAppType) {
        SpUtils.putInt(AppContextProvider.getApplication(), "video_apptype", videoAppType);
    }

    public void setVideoBookAppType(int videoBookAppType) {
        SpUtils.putInt(AppContextProvider.getApplication(), "video_bookapptype", videoBookAppType);
    }

    public int getVideoBookAppType() {
        return SpUtils.getInt(AppContextProvider.getApplication(), "video_bookapptype", 2);
    }

    public void setVideoVersion(int videoVersion) {
        SpUtils.putInt(AppContextProvider.getApplication(), "video_version", videoVersion);
    }

    /**
     * Defaults to false when the flag has never been stored.
     */
    public boolean isVipXn() {
        return SpUtils.getBoolean(AppContextProvider.getApplication(), "vipxn", false);
    }

    public void setVipXn(boolean vipXn) {
        SpUtils.putBoolean(AppContextProvider.getApplication(), "vipxn", vipXn);
    }

    public void setStartCache(boolean isStartCache) {
        SpUtils.putBoolean(AppContextProvider.getApplication(), "is_start_cache", isStartCache);
    }

    public void saveApiUrls(String portUrl, String fileUrl, String videoUrl,String tu_domin) {
        // Platform mode 1 stores the port url under "api_duia_url", any other value under
        // "api_ruhang_url"; the remaining three urls are stored under the same keys either way.
        if (AppContextHolder.mode == 1) {
            SpUtils.putString(AppContextProvider.getApplication(), "api_duia_url", portUrl);
        } else {
            SpUtils.putString(AppContextProvider.getApplication(), "api_ruhang_url", portUrl);
        }
        SpUtils.putString(AppContextProvider.getApplication(), "api_tu_url", fileUrl);
        SpUtils.putString(AppContextProvider.getApplication(), "api_duia_video_url", videoUrl);
        SpUtils.putString(AppContextProvider.getApplication(), "api_config_url", tu_domin);
    }


}
