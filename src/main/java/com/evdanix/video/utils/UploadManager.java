/*
 * Keeps per-lecture watch records in step between the local database and a server. saveUploadData
 * writes a lecture's position and progress into a local row marked LOACAL and sets the
 * "isUpdateUpload" preference. uploadVideoHistory sends those rows as a JSON array only while that
 * flag is set, and marks them UPLOADED on success. downloadVideoHistory fetches records newer than
 * a stored time, saves them, and calls itself again while pages of 100 or more arrive.
 * AppContextHolder.mode chooses between two server services in both directions, and each
 * subscription is registered with DownloadManager under a fixed key.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.video.config.AppContextHolder;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.Chapters;
import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.api.RetrofitClients;
import com.evdanix.video.common.TimeFormatter;
import com.evdanix.video.db.PlayStateDao;
import com.evdanix.video.db.UploadBeanDao;
import com.evdanix.video.db.VideoListDao;
import com.evdanix.video.download.manager.DownloadManager;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import android.support.annotation.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传下载学习记录
 */
public class UploadManager {
    /**
     * Used for preferences, DAO calls and building the Retrofit services.
     */
    private Context context;
    /**
     * Start time for the mode-2 download request; it begins at 1 and keeps whatever the database
     * last returned for as long as this instance lives.
     */
    private long lastUpdateTime = 1;

    public UploadManager(Context context) {
        this.context = context;
    }


    /**
     * 上传观看记录
     *
     * @param userId
     */
    public void uploadVideoHistory(final int userId) {
        uploadVideoHistory(userId, null);
    }

    /**
     * 上传观看记录
     *
     * @param userId
     */
    public void uploadVideoHistory(final int userId, final ResultCallback callback) {
        // Only saveLecture sets this flag to true, so with nothing saved since the last successful
        // upload this method does nothing and the callback is never called.
        boolean isUpload = SpUtils.getBoolean(context, "isUpdateUpload", false);
        if (isUpload) {
            //  上传本地更新-》未上传的数据
            final List<UploadBean> uploadBeans = UploadBeanDao.getInstance().findAllUpdateData(context, UploadState.LOACAL.ordinal());
            JSONArray jsonArray = new JSONArray();
            for (UploadBean uploadBean : uploadBeans) {
                // An exception while building one row, such as a null progress, skips only that
                // row.
                try {
                    //上传时进度为0的课程不上传
                    if(!uploadBean.getProgress().equals("0")) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("userId", uploadBean.getUserId());
                        jsonObject.put("courseId", uploadBean.getCourseId());
                        jsonObject.put("lectureId", uploadBean.getLectureId());
                        jsonObject.put("appType", VideoUtils.getInstance().getVideoAppType());
                        jsonObject.put("timeProgress", uploadBean.getTimeProgress());
                        jsonObject.put("progress", uploadBean.getProgress());
                        jsonObject.put("isFinish", uploadBean.getIsFinish());
                        jsonObject.put("updateDate", uploadBean.getUpdateTime());
                        jsonObject.put("skuId", uploadBean.getSkuId());
                        jsonArray.put(jsonObject);
                    }
                } catch (Exception e) {

                }
            }
            // Mode 1 posts to the Duia service and any other mode posts to the Ketang service,
            // both with the same JSON string.
            Observable<BaseModle<Object>> observable = null;
            if (AppContextHolder.mode == 1) {
                observable = RetrofitClients.getDuiaService(context).uploadVideoHistory(userId, jsonArray.toString());
            } else {
                observable = RetrofitClients.getKetangService(context).uploadAppVideoHistory(userId, jsonArray.toString());
            }

            Observer observer = new Observer<BaseModle<Object>>() {

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // Registered under "upload" so cancelDownload can reach this request through
                    // DownloadManager.
                    DownloadManager.getInstance().addDisposable("upload", d);
                }

                @Override
                public void onNext(BaseModle<Object> response) {
                    // State 0 is success and -1 is failure; any other state is ignored and the
                    // callback is not called.
                    switch (response.getState()) {
                        case 0:
                            // The flag is cleared before the rows are marked. A row saved again
                            // after it was read for this request is left unmarked and the flag is
                            // set again, so that row is picked up next time.
                            SpUtils.putBoolean(context, "isUpdateUpload", false);
                            for (UploadBean uploadBean : uploadBeans) {
                                // Example: a row read with updateTime 1000 and saved again at 1500
                                // during the request now differs, so it stays LOACAL.
                                UploadBean current = UploadBeanDao.getInstance().findUploadBeanByLectureId(uploadBean.getLectureId(), userId, context);
                                if (current != null && !Long.valueOf(current.getUpdateTime()).equals(uploadBean.getUpdateTime())) {
                                    SpUtils.putBoolean(context, "isUpdateUpload", true);
                                    continue;
                                }
                                // Every row read at the start is marked here, including rows left
                                // out of the JSON because their progress was "0".
                                UploadBeanDao.getInstance().updateUploadBean(uploadBean.getLectureId(), userId, UploadState.UPLOADED.ordinal(), context);
                            }
                            if (callback != null) {
                                callback.onResult(true);
                            }
                            break;
                        case -1:
                            if (!TextUtils.isEmpty(response.getStateInfo())) {
                                Log.e("UploadManager", "uploadVideoHistory  server exception:" + response.getStateInfo());
                            }
                            if (callback != null) {
                                callback.onResult(false);
                            }
                            break;
                        default:

                            break;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(e);
                    }
                    Log.e("UploadManager", "uploadVideoHistory  onError:" + e.toString());
                }

                @Override
                public void onComplete() {

                }
            };
            // The request runs on the io scheduler and the observer, including the callback, runs
            // on a new thread, so callers must not touch views from the callback.
            observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(observer);
        }
    }

    /**
     * 下载观看记录
     */
    public void downloadVideoHistory(int userId, Map<?, Integer> map) {
        downloadVideoHistory(userId, map, null);
    }

    /**
     * 下载观看记录
     */
    public void downloadVideoHistory(final int userId, final Map<?, Integer> map, final ResultCallback callback) {
        // Joins the map's values with a trailing comma, for example values 12 and 34 give
        // "12,34,"; the order follows the map's iteration order.
        StringBuilder lectureIds = new StringBuilder();
        if(map!=null){
            for (Map.Entry<?, Integer> entry : map.entrySet()) {
                lectureIds.append(entry.getValue()).append(",");
            }
        }

        Observable<BaseModle<List<UploadBean>>> observable = null;
        // Type 3 asks for updates; type 4 is used in mode 2 when nothing has been downloaded yet.
        int type = 3;
        // Stored per user and read only by the mode-1 request; 1 is used when no time has been
        // saved.
        long updateTime = SpUtils.getLong(context, "updatedowntime" + userId, 1L);
        Log.e("UploadManager", "downloadVideoHistory  updateTime:" + lastUpdateTime + " type:" + type);
        try {
            if (AppContextHolder.mode == 1) {
                observable = RetrofitClients.getDuiaService(context).getTakingHistory(userId, updateTime, VideoUtils.getInstance().getVideoAppType());
            } else {
                boolean isUpdateDown = SpUtils.getBoolean(context, "isUpdateDown", false);
                //    判断是否是第一次下载
                if (isUpdateDown) {
                    //  更新的话，就有针对性的更新  然后把之前的取出来 更新一下
                    lastUpdateTime = UploadBeanDao.getInstance().getUploadUpdateTime(context, UploadState.DOWNLOAD.ordinal(), userId);
                } else {
                    type = 4;
                }
                observable = RetrofitClients.getKetangService(context).getVideoHistoryByCourses(lectureIds.toString(), userId, lastUpdateTime, type);
            }
        } catch (Exception e) {
            // A failure here leaves the observable null, so nothing is sent and the callback is
            // never called.
            e.printStackTrace();
        }
        Observer observer = new Observer<BaseModle<List<UploadBean>>>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Registered under "dowload", the key as written.
                DownloadManager.getInstance().addDisposable("dowload", d);
            }

            @Override
            public void onNext(BaseModle<List<UploadBean>> response) {
                switch (response.getState()) {
                    case 0:
                        List<UploadBean> result = response.getResInfo();
                        if (result != null && result.size() > 0) {
                            // Once any record has arrived, later mode-2 calls use the update type
                            // 3 and the database time instead of type 4.
                            SpUtils.putBoolean(context, "isUpdateDown", true);
                            for (UploadBean uploadBean : result) {
                                if (AppContextHolder.mode == 2) {
                                    // In mode 2, downloaded records keep no time progress, and
                                    // every record is stamped with the requesting user.
                                    uploadBean.setTimeProgress("0");
                                }
                                uploadBean.setUserId(userId);
                            }
                            //保存到数据库
                            UploadBeanDao.getInstance().saveData(context, result);
                            //把下载的最后一个数据的时间存入sp
                            SpUtils.putLong(context, "updatedowntime" + userId, result.get(result.size() - 1).getUpdateTime());
                        }
                        //递归循环 100条的特别处理
                        if (result != null && result.size() >= 100) {
                            // The same map and callback are passed on, and the next call reads the
                            // time just saved, so the request resumes after the last record; only
                            // the last page reaches the callback.
                            downloadVideoHistory(userId, map, callback);
                        } else if (callback != null) {
                            callback.onResult(true);
                        }
                        break;
                    case -1:
                        if (!TextUtils.isEmpty(response.getStateInfo())) {
                            Log.e("UploadManager", "downloadVideoHistory server exception:" + response.getStateInfo());
                        }
                        if (callback != null) {
                            callback.onResult(false);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
                Log.e("UploadManager", "downloadVideoHistory onError:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        };
        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(observer);
        }
    }

    //保存要上传的数据
    public void saveUploadData(final Course course, final Lecture lecture, final long timeProgress, final int userId, final int skuId) {
        // Emits the lecture once and never completes; the whole save happens in onNext.
        Observable<Lecture> observable = Observable.create(new ObservableOnSubscribe<Lecture>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Lecture> e) throws Exception {
                e.onNext(lecture);
            }
        });
        Observer observer = new Observer<Lecture>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Registered under "savedate".
                DownloadManager.getInstance().addDisposable("savedate", d);
            }

            @Override
            public void onNext(Lecture value) {
                saveLecture(value);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UploadManager", "saveUploadData onError " + e.toString());
            }

            @Override
            public void onComplete() {

            }

            // Updates the video list's position and progress first, then builds or refreshes this
            // user's upload row for the lecture.
            public void saveLecture(Lecture lecture) {
                VideoListDao.getInstence(context).updateLectureVideoPosition(lecture.videoPosition, lecture.id, context);
                VideoListDao.getInstence(context).updateLectureProgress(lecture.progress, lecture.id, context);
                Chapters chapters = VideoListDao.getInstence(context).getChapterByLectureId(context, lecture.getId());
                UploadBean uploadBean = UploadBeanDao.getInstance().findUploadBeanByLectureId(lecture.getId(), userId, context);
                // No row exists yet for this lecture and user, so a new one is filled with the app
                // type, ids, progress and the current time.
                if (uploadBean == null) {
                    //初次更改播放记录，但是从未更改过播放进度
                    uploadBean = new UploadBean();
                    uploadBean.setAppType(VideoUtils.getInstance().getVideoAppType());
                    uploadBean.setLectureId(lecture.getId());
                    uploadBean.setUserId(userId);
                    if (TextUtils.isEmpty(uploadBean.getTimeProgress())) {
                        uploadBean.setTimeProgress(String.valueOf(timeProgress));
                    } else {
                        uploadBean.setTimeProgress(String.valueOf(timeProgress + Long.parseLong(uploadBean.getTimeProgress())));
                    }
                    uploadBean.setUpdateTime(System.currentTimeMillis());
                    uploadBean.setProgress(String.valueOf(lecture.progress));
                    // isFinish is only ever raised to 1 here; a lower progress on a later save
                    // leaves an earlier 1 in place.
                    if (lecture.progress == 100) {
                        uploadBean.setIsFinish(1);
                    }
                } else {
                    uploadBean.setProgress(String.valueOf(lecture.progress));
                    // For an existing row the stored time progress is replaced by the value passed
                    // in, not added to it.
                    uploadBean.setTimeProgress(String.valueOf(timeProgress));
                    uploadBean.setUpdateTime(System.currentTimeMillis());
                    if (lecture.progress == 100) {
                        uploadBean.setIsFinish(1);
                    }
                }

                // Descriptive fields are filled only while the row has no title, so later saves
                // keep the names and orders first stored.
                if (TextUtils.isEmpty(uploadBean.getTitle())) {
                    if (chapters != null) {
                        uploadBean.setChapterName(chapters.getChapterName());
                        uploadBean.setChapterOrder(chapters.getChapterOrder());
                    }
                    uploadBean.setLectureOrder(lecture.getLectureOrder());
                    if (course != null) {
                        uploadBean.setTitle(course.getTitle());
                    }
                    uploadBean.setVideoLength(lecture.getVideoLength());
                    uploadBean.setLectureName(lecture.getLectureName());
                }
                uploadBean.setSkuId(skuId);
                // 设置观看时间
                Log.e("UploadManager", " onCreate watchtime： " + lecture.videoPosition);
                // The threshold is 120 * 1000 = 120000 ms of position, and the watch date is
                // written only once.
                if (lecture.videoPosition >= 120 * 1000) {
                    //当观看时长超过2分钟才记录观看日期
                    if (uploadBean.getWatchDate() == null) {
                        uploadBean.setWatchDate(DateUtils.formatDate(System.currentTimeMillis()));
                    }
                }
                uploadBean.setCourseId(lecture.getCourseId());
                // The flag and the LOACAL state together make the next uploadVideoHistory send
                // this row.
                SpUtils.putBoolean(context, "isUpdateUpload", true);
                uploadBean.setIsUpdate(UploadState.LOACAL.ordinal());
                UploadBeanDao.getInstance().add(context, uploadBean);
                //更改观看状态
                PlayStateDao.getInstence().saveData(context, lecture, userId);
            }
        };
        observable.observeOn(Schedulers.newThread());
        observable.subscribe(observer);
    }

    /**
     * 获取最后的一个视频的记录
     *
     * @param context
     * @param courseId
     */
    public String getLastLectureTitle(Context context, int courseId) {
        // Reads with this instance's context; the context parameter is used only for the
        // VideoListDao lookups.
        UploadBean uploadBean = UploadBeanDao.getInstance().findLastOneByCourseId(this.context, courseId);
        if (uploadBean != null) {
            // A row with no video length or no positive lecture order lacks its own details, so
            // the title comes from the Lecture in the video list instead.
            if (TextUtils.isEmpty(uploadBean.videoLength) || !(uploadBean.getLectureOrder() > 0)) {
                Lecture lecture = VideoListDao.getInstence(context).getLectureByLectureId(this.context, uploadBean.getLectureId());
                if (lecture != null) {
                    long calcPlayPosition = VideoUtils.getInstance().calcLecturePosition(lecture, uploadBean);
                    // The position is divided by 1000 so TimeFormatter receives seconds.
                    String formatTime = TimeFormatter.formatTime(calcPlayPosition / 1000);
                    String chapterLectureTitle = VideoListDao.getInstence(this.context).getChapterLectureTitle(context, lecture.getId());
                    return chapterLectureTitle + formatTime;
                }
            } else {
                long calcPlayPosition = VideoUtils.getInstance().calcPlayPosition(uploadBean);
                String formatTime = TimeFormatter.formatTime(calcPlayPosition / 1000);
                // Example: chapter 2, lecture 3 gives "第2章第3节" followed by the formatted time.
                return "第" + uploadBean.getChapterOrder() + "章第" + uploadBean.getLectureOrder() + "节" + formatTime;
            }
        }
        // Reached when there is no row for the course, or the fallback finds no Lecture.
        return null;
    }

    /**
     * 获取最后的一个视频的记录
     *
     * @param context
     * @param courseId
     */
    public UploadBean getLastUploadBean(Context context, int courseId) {
        // Returns the same row getLastLectureTitle starts from, looked up with this instance's
        // context.
        return UploadBeanDao.getInstance().findLastOneByCourseId(this.context, courseId);
    }

    public void updateUserId(int newUserId) {
        // Moves stored upload rows to the new user id through the DAO.
        UploadBeanDao.getInstance().updateUploadBeanUserId(newUserId, context);
    }

    /**
     * 取消网络请求
     */
    public void cancelDownload() {
        // Hands cancellation to DownloadManager, the object the upload, download and save
        // subscriptions register with.
        DownloadManager.getInstance().cancelAll();
    }

    /**
     * Ordinals are stored in the database as the row state (DOWNLOAD 0, LOACAL 1, UPLOADED 2), so
     * reordering these constants changes what saved rows mean.
     */
    private enum UploadState {
        DOWNLOAD,
        LOACAL,
        UPLOADED
    }

}
