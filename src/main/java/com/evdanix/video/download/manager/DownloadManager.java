/*
 * Keeps one shared instance that holds running RxJava requests under string keys and feeds the
 * download queue. addDownload first checks the local video table and then the queue. It then asks
 * the server for the lecture's address on the io scheduler, and on the main thread writes a
 * DownLoadVideo row and hands a DownloadInfoBean to VideoDownloadUtils. The request is registered
 * through addDisposable under a per-lecture key, so cancelAll stops it along with every other
 * request. The caller learns the outcome only through the callback code: 0 failed, 1 queued, 2
 * already cached, 3 refused by the queue's isExist check.
 */
package com.evdanix.video.download.manager;

import android.content.Context;

import com.evdanix.video.api.RetrofitClients;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownLoadVideoDao;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.db.SQLiteHelper;
import com.evdanix.video.rxdownload.download.courseware.RxDownManager;
import com.evdanix.video.rxdownload.utils.VideoDownloadUtils;
import com.evdanix.video.utils.AppContextProvider;
import com.evdanix.video.utils.DownloadDirUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The video module's running requests, kept by name so they can be cancelled together, and the
 * entry to the download queue.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    /**
     * Guarded by this instance's lock: the only two methods that touch it, addDisposable and
     * cancelAll, are synchronized.
     */
    private final Map<String, Disposable> disposables = new HashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** A request under a name already in use replaces (and disposes) the older one. */
    public synchronized void addDisposable(String key, Disposable disposable) {
        // put returns the value that was under the key before, so no second lookup is needed.
        Disposable old = disposables.put(key, disposable);
        // The identity check keeps a request that is added again under its own key from disposing
        // itself.
        if (old != null && old != disposable) {
            old.dispose();
        }
    }

    public synchronized void cancelAll() {
        for (Disposable d : disposables.values()) {
            d.dispose();
        }
        // Cleared only after every entry was disposed, so a later add under an old key finds
        // nothing left to dispose.
        disposables.clear();
    }

    /** Opens the download queue and goes on with a task that was waiting. */
    public void start() {
        // The return value is discarded; the call only makes sure the shared VideoDownloadUtils
        // instance exists before the queue starts.
        VideoDownloadUtils.getInstance();
        RxDownManager.getInstance().startDown();
    }

    /**
     * Queues a lecture's video: fetches its download address on the configured line, records the
     * video as not yet cached and hands the task to the queue.
     */
    public void addDownload(final int courseId, final int lectureId, final int skuId, final String courseName,
                            final String picPath, final DownloadHelper.AddDownloadCallback callback) {
        final Context context = AppContextProvider.getContext();
        final DownLoadVideoDao videoDao = SQLiteHelper.getHelper(context).getDaoSession().getDownLoadVideoDao();
        // Looks up the row by lecture id (set as DuiaId below); the result is null when the
        // lecture was never added.
        DownLoadVideo cached = videoDao.queryBuilder().where(DownLoadVideoDao.Properties.DuiaId.eq(lectureId)).unique();
        // The download state is stored as the strings "true" and "false"; only a finished row ends
        // here, while a "false" row is requested again and replaced.
        if (cached != null && "true".equals(cached.getDownloadState())) {
            callback.onResult(2, "");
            return;
        }
        final DownloadInfoBean info = new DownloadInfoBean();
        info.setVideoId(String.valueOf(lectureId));
        // Only the video id is set at this point, and that is all the isExist check receives.
        if (VideoDownloadUtils.getInstance().isExist(info) == 2) {
            callback.onResult(3, "");
            return;
        }
        // Read once before the request, so the same line is sent to the server and recorded on the
        // task.
        final int line = VideoDownloadUtils.getInstance().getVideoLine(context);
        // Key example: lecture 345 gives "addDownload345", so a second call for the same lecture
        // disposes the first request if it is still running.
        addDisposable("addDownload" + lectureId, RetrofitClients.getKetangVideoService(context)
                .getVideoUrls(courseId, lectureId, line, 1, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModle<List<VideoUrlBean>>>() {
                    @Override
                    public void accept(BaseModle<List<VideoUrlBean>> answer) {
                        // A non-zero state, a null list and an empty list all count as failure,
                        // reported with the server's state text.
                        if (answer.getState() != 0 || answer.getResInfo() == null || answer.getResInfo().isEmpty()) {
                            callback.onResult(0, answer.getStateInfo());
                            return;
                        }
                        // Example: course 12 and lecture 345 give "<download
                        // dir>/video/12/345.mp4", the same path on the row and on the task.
                        String path = DownloadDirUtils.getSdCardPath(context) + "/video/" + courseId + "/" + lectureId + ".mp4";
                        DownLoadVideo video = new DownLoadVideo();
                        // Id and DuiaId both take the lecture id, so insertOrReplace overwrites an
                        // earlier row for the same lecture instead of adding a second one.
                        video.setId(lectureId);
                        video.setDuiaId(lectureId);
                        video.setCourseId(courseId);
                        video.setSkuId(skuId);
                        video.setTitle(courseName);
                        video.setCoursePicPath(picPath);
                        video.setFilePath(path);
                        video.setDownloadState("false");
                        videoDao.insertOrReplace(video);
                        // Only the first address in the answer is downloaded.
                        info.setDownloadUrl(answer.getResInfo().get(0).getVideoUrl());
                        info.setFileSavePath(path);
                        info.setCourseId(courseId);
                        info.setSkuId(skuId);
                        info.setDiccodeName(courseName);
                        info.setPicpath(picPath);
                        info.setCurrentNode(line);
                        info.setStateInte(0);
                        // The row is written first, so it already exists when the task enters the
                        // queue.
                        VideoDownloadUtils.addDownTaskInfo(info);
                        callback.onResult(1, "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // The Throwable's message can be null, and the callback receives it as it
                        // is.
                        callback.onResult(0, e.getMessage());
                    }
                }));
    }
}
