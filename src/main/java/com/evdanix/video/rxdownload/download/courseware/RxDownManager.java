/*
 * Runs a queue of file downloads, one at a time where possible, using resumable HTTP range
 * requests written into the target file through a memory map, and keeps each task's state in a
 * database through DbDownUtil. Tasks live in downloadInfoBeans, and each started download has a
 * ProgressDownSubscriber in subMap keyed by its file save path; disposing that subscriber's
 * disposable cancels the request. State 0 marks a queued task and startDown(info) sets 1, while
 * pause sets 2, stopDown 3 and onError 4. After a pause, error, finish or delete, startDown() is
 * called to pick the next state-0 task, and user actions post an ActionEventeinfo on EventBus with
 * a type number from 0 to 5.
 */
package com.evdanix.video.rxdownload.download.courseware;

import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.rxdownload.download.DownLoadListener.DownloadInterceptor;
import com.evdanix.video.rxdownload.download.HttpDownService;
import com.evdanix.video.rxdownload.exception.HttpTimeException;
import com.evdanix.video.rxdownload.exception.RetryWhenNetworkException;
import com.evdanix.video.rxdownload.listener.NetworkListener;
import com.evdanix.video.rxdownload.subscribers.ProgressDownSubscriber;
import com.evdanix.video.rxdownload.utils.AppUtil;
import com.evdanix.video.rxdownload.utils.DbDownUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.support.annotation.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxDownManager {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile RxDownManager INSTANCE;
    /**
     * Static, but reassigned in the constructor; it holds at most one subscriber per save path,
     * and the shown code uses an entry both to cancel a download and to tell whether one is live.
     */
    private static HashMap<String, ProgressDownSubscriber> subMap;
    public DownlongdingUiListerner downloadUilister;
    /**
     * Last rows read by db.queryDowningAll; refreshed by the updateDowningInfowithbefore methods.
     */
    List<DownloadInfoBean> downloadinginfos;
    /**
     * In-memory task list whose order matters: getShouldDowningInfo and isHaveDowding() both act
     * on the first match.
     */
    private List<DownloadInfoBean> downloadInfoBeans = new ArrayList<>();
    private NetworkListener networkListener;
    private DbDownUtil db;
    private DownloadInfoBean downloadinginfo;

    /**
     * Loads stored downloading rows into downloadinginfos only; downloadInfoBeans stays empty
     * until tasks are added or updateDowningInfowithbefore copies them in.
     */
    private RxDownManager() {
        subMap = new HashMap<>();
        db = DbDownUtil.getInstance();
        downloadinginfos = db.queryDowningAll();
        if (networkListener == null) {
            networkListener = new NetworkListener();
            networkListener.init();
        }
    }

    /**
     * Double-checked locking: the synchronized block runs only while INSTANCE is still null.
     */
    public static RxDownManager getInstance() {
        if (INSTANCE == null) {
            synchronized (RxDownManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RxDownManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Appends the task and lets startDown() decide; with A in state 1 and live, adding C starts
     * nothing, and C runs later only if it is the first state-0 task.
     */
    public void setDownLoadInfo(DownloadInfoBean info) {
        downloadInfoBeans.add(info);
        startDown();

    }

    /**
     * Cancels every live download and empties subMap, reloads the list from the database when it
     * returns rows (the current list is kept otherwise), then restarts all. Because subMap is now
     * empty, clickStartALL resets every task to state 0.
     */
    public void updateDowningInfowithbefore() {
        if (subMap.size() != 0) {
            Set<String> sets = subMap.keySet();
            Iterator iterator = sets.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                ProgressDownSubscriber subscriber = subMap.get(key);
                subscriber.getDownloaddisposeable().dispose();
            }
            subMap.clear();
        }
        downloadinginfos = db.queryDowningAll();
        if (downloadinginfos != null && downloadinginfos.size() > 0) {
            downloadInfoBeans.clear();
            downloadInfoBeans.addAll(downloadinginfos);
        }
        clickStartALL(downloadInfoBeans);
    }

    /**
     * Same restart sequence, but the rows come from the database query filtered by llid.
     */
    public void updateDowningInfowithbefore(int llid) {
        if (subMap.size() != 0) {
            Set<String> sets = subMap.keySet();
            Iterator iterator = sets.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                ProgressDownSubscriber subscriber = subMap.get(key);
                subscriber.getDownloaddisposeable().dispose();
            }
            subMap.clear();
        }
        downloadinginfos = db.queryDowningAll(llid);
        if (downloadinginfos != null && downloadinginfos.size() > 0) {
            downloadInfoBeans.clear();
            downloadInfoBeans.addAll(downloadinginfos);
        }
        clickStartALL(downloadInfoBeans);
    }

    /**
     * Starts the first state-0 task only when isHaveDowding() finds no state-1 task;
     * startDown(null) returns at once when none is queued.
     */
    public void startDown() {
        if (!isHaveDowding()) {
            DownloadInfoBean downloadInfoBean = getShouldDowningInfo();
            startDown(downloadInfoBean);
        }
    }

    /**
     * This is not a pure check. It restarts the first state-1 task when it has no live subscriber,
     * leaves a running one alone, and returns true. startDown() relies on this to pick a queued
     * task only when nothing was running.
     */
    public boolean isHaveDowding() {
        boolean result = false;
        for (DownloadInfoBean info : downloadInfoBeans) {
            // The break means only the first state-1 task is checked or restarted, even if later
            // ones also claim state 1.
            if (info.getStateInte() == 1) {
                ProgressDownSubscriber subscriber = subMap.get(info.getFileSavePath());
                if (subscriber == null) {
                    startDown(info);
                }
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Restarts a task from byte 0: any live subscriber is cancelled with onStop, and read and
     * count lengths are zeroed so the request asks for bytes=0- and writeCaches maps from offset
     * 0. Always returns true.
     */
    public boolean isHaveDowding(DownloadInfoBean info) {
        ProgressDownSubscriber subscriber = subMap.get(info.getFileSavePath());
        if (subscriber != null) {
            subscriber.getDownloaddisposeable().dispose();
            if (info.getListener() != null) {
                info.getListener().onStop();
            }
        }
        subMap.remove(info.getFileSavePath());
        info.setReadLength(0);
        info.setCountLength(0);
        startDown(info);
        return true;
    }

    /**
     * Counts tasks with state below 5; states [0, 1, 2, 4, 5] give 4.
     */
    public int getOnTaskNum() {
        int onTask = 0;
        if (downloadInfoBeans != null) {
            for (DownloadInfoBean info : downloadInfoBeans) {
                if (info.getStateInte() < 5) {
                    ++onTask;
                }

            }
        }
        return onTask;
    }

    /**
     * Returns the first task in state 0, or null when there is none.
     */
    public DownloadInfoBean getShouldDowningInfo() {

        DownloadInfoBean downloadInfoBean = null;
        for (DownloadInfoBean info : downloadInfoBeans) {
            if (info.getStateInte() == 0) {
                downloadInfoBean = info;
                break;
            }
        }

        return downloadInfoBean;
    }

    /**
     * Puts the subscriber in subMap before the request is made, so isHaveDowding sees the task as
     * live at once. Each call builds its own OkHttp client, because the interceptor is bound to
     * this task's subscriber.
     */
    public void startDown(final DownloadInfoBean info) {
        if (null == info)
            return;

        ProgressDownSubscriber subscriber = new ProgressDownSubscriber(info);
        subMap.put(info.getFileSavePath(), subscriber);
        final DownloadInterceptor interceptor = new DownloadInterceptor(subscriber);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.addInterceptor(interceptor);
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(AppUtil.getBasUrl(info.getDownloadUrl()))
                .build();
        HttpDownService httpDownService = retrofit.create(HttpDownService.class);
        // State 1 is set before subscribing, so a following startDown() treats this task as
        // running and starts nothing else.
        info.setStateInte(1);
        // Resumes from the saved offset: readLength 1048576 sends the Range value bytes=1048576-,
        // so the body holds only the rest of the file.
        httpDownService
                .download("bytes=" + info.getReadLength() + "-", info.getDownloadUrl())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .retryWhen(new RetryWhenNetworkException())
                .map(new Function<ResponseBody, Object>() {
                    @Override
                    public Object apply(@NonNull ResponseBody responseBody) throws Exception {
                        writeCaches(responseBody, new File(info.getFileSavePath()), info);
                        return info;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Marks the task stopped and cancels it; unlike pause and onError it does not call
     * startDown(), so the queue does not advance, and it stores the task with db.save.
     */
    public void stopDown(DownloadInfoBean info) {
        if (null == info)
            return;

        info.setStateInte(3);
        if (info.getListener() != null) {
            info.getListener().onStop();
        }
        if (subMap.containsKey(info.getFileSavePath())) {
            ProgressDownSubscriber subscriber = subMap.get(info.getFileSavePath());
            subscriber.getDownloaddisposeable().dispose();
            subMap.remove(info.getFileSavePath());
        }
        db.save(info);
    }

    /**
     * Pauses one task, then advances the queue with startDown() before posting a type-2 event that
     * carries the refreshed downloading rows.
     */
    public void pause(DownloadInfoBean info) {
        if (null == info)
            return;

        info.setStateInte(2);
        if (info.getListener() != null) {
            info.getListener().onPuase();
        }
        if (subMap.containsKey(info.getFileSavePath())) {
            ProgressDownSubscriber subscriber = subMap.get(info.getFileSavePath());
            subscriber.getDownloaddisposeable().dispose();
            subMap.remove(info.getFileSavePath());
        }
        db.update(info);
        startDown();
        /**事件回传*/
        ActionEventeinfo event=new ActionEventeinfo();
        event.setInfos( db.queryDowningAll());
        event.setEventtype(2);
        EventBus.getDefault().post(event);
    }

    /**
     * The listener gets a plain Throwable with no message; the task is kept in state 4 and the
     * next queued task is started.
     */
    public void onError(DownloadInfoBean info) {
        if (null == info)
            return;

        info.setStateInte(4);
        if (info.getListener() != null) {
            info.getListener().onError(new Throwable());
        }
        if (subMap.containsKey(info.getFileSavePath())) {
            ProgressDownSubscriber subscriber = subMap.get(info.getFileSavePath());
            subscriber.getDownloaddisposeable().dispose();
            subMap.remove(info.getFileSavePath());
        }
        db.update(info);
        startDown();
    }

    /**
     * 暂停
     */
    public void pause() {
        if (null == downloadinginfo)
            return;

        downloadinginfo.setStateInte(2);
        downloadinginfo.getListener().onPuase();
        if (subMap.containsKey(downloadinginfo.getFileSavePath())) {
            ProgressDownSubscriber subscriber = subMap.get(downloadinginfo.getFileSavePath());
            subscriber.getDownloaddisposeable().dispose();
            subMap.remove(downloadinginfo.getFileSavePath());
        }
        db.update(downloadinginfo);

    }

    /**
     * 停止全部下载
     */
    public void stopAllDown() {
        // Each task goes through stopDown, then any entries left in subMap are dropped.
        for (DownloadInfoBean it : downloadInfoBeans) {
            stopDown(it);
        }

        subMap.clear();
    }

    /**
     * 暂停
     */
    public void pauseAll() {
        // Each pause() call also runs startDown(), so a state-0 task later in the list can be
        // started and then paused again within this same loop.
        for (DownloadInfoBean it : downloadInfoBeans) {
            pause(it);
        }
        subMap.clear();
    }

    /**
     * Only drops the task from memory; a running download and its database row are left as they
     * are.
     */
    public void remove(DownloadInfoBean info) {
        downloadInfoBeans.remove(info);
    }

    public void removeAll() {
        downloadInfoBeans.clear();
    }

    /**
     * Removes each given task from memory through remove.
     */
    public void removeSome(List<DownloadInfoBean> infos) {
        for (DownloadInfoBean it : infos) {
            remove(it);
        }
    }

    /**
     * 通过内存映射从已读位置续写文件
     */
    public void writeCaches(ResponseBody responseBody, File file, DownloadInfoBean downloadInfoBean) {
        RandomAccessFile randomAccessFile = null;
        FileChannel channelOut = null;
        InputStream inputStream = null;
        try {
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();

            long allLength;
            // A count length of 0 means a fresh download, so the body length is the whole file.
            // Otherwise the body is the remainder: readLength 400 and a 600-byte body give
            // allLength 1000, and the map covers offsets 400 to 999.
            if (0 == downloadInfoBean.getCountLength()) {
                allLength = responseBody.contentLength();
            } else {
                allLength = downloadInfoBean.getReadLength() + responseBody.contentLength();
            }
            inputStream = responseBody.byteStream();
            // Mode rwd writes file content through to the storage device on each update.
            randomAccessFile = new RandomAccessFile(file, "rwd");
            channelOut = randomAccessFile.getChannel();
            // Mapping in READ_WRITE mode past the file's end grows the file to offset plus size,
            // so the tail can be written before earlier parts exist.
            MappedByteBuffer mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE,
                    downloadInfoBean.getReadLength(), allLength - downloadInfoBean.getReadLength());
            byte[] buffer = new byte[1024 * 4];
            int len;
            // Copies the stream in 4 KB chunks; put moves the buffer position, so each chunk lands
            // just after the previous one.
            while ((len = inputStream.read(buffer)) != -1) {
                mappedBuffer.put(buffer, 0, len);
            }
        } catch (IOException e) {
            // writeCaches declares no checked exceptions, so HttpTimeException is unchecked;
            // thrown inside the map operator, it reaches the subscriber as an error.
            throw new HttpTimeException(e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    throw new HttpTimeException(e.getMessage());
                }
            }
            if (channelOut != null) {
                try {
                    channelOut.close();
                } catch (IOException e) {
                    throw new HttpTimeException(e.getMessage());
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    throw new HttpTimeException(e.getMessage());
                }
            }
        }
    }

    /**
     * Records the finished course and its video state, deletes the downloading row, drops the task
     * from memory, posts a type-0 event with the finished task, then starts the next queued task.
     */
    public void onTaskFinish(DownloadInfoBean info) {
        if (null == db) {
            db = DbDownUtil.getInstance();
        }
        db.addDownloadCourse(info);
        db.changeVideoDownloadState(info);
        db.deleteDowninfo(info);
        downloadInfoBeans.remove(info);
        // Drops every subscriber entry, not just the finished task's.
        subMap.clear();
        /**事件回传*/
        ActionEventeinfo event=new ActionEventeinfo();
        event.setInfos( db.queryDowningAll());
        event.setCurrentfinishInfo(info);
        event.setEventtype(0);//表示下载完成
        EventBus.getDefault().post(event);
        startDown();
    }

    public void onClickStart(DownloadInfoBean info) {


        boolean hasdowingTask = false;
        // While any task has state 1, the clicked task is only queued (state 0 saved) and one
        // event is posted per running task. Otherwise it is started at once.
        for (DownloadInfoBean it : downloadInfoBeans) {
            if (it.getStateInte() == 1) {
                info.setStateInte(0);
                db.update(info);
                /**事件回传*/
                ActionEventeinfo event=new ActionEventeinfo();
                event.setInfos( db.queryDowningAll());
                event.setEventtype(1);
                EventBus.getDefault().post(event);
                hasdowingTask = true;
            }
        }
        if (!hasdowingTask) {
            info.setStateInte(0);
            db.update(info);
            /**事件回传*/
            ActionEventeinfo event=new ActionEventeinfo();
            event.setInfos( db.queryDowningAll());
            event.setEventtype(1);
            EventBus.getDefault().post(event);
            // Starts this task directly rather than through startDown(), so it runs even if it is
            // not the first state-0 task.
            RxDownManager.getInstance().startDown(info);

        }


    }

    /**
     * Removes each task from memory and database and cancels it if it is running. With a null or
     * empty list nothing is removed, but the type-3 event is still posted with that list.
     */
    public void onClickDelete(List<DownloadInfoBean> infos) {
        if (infos != null && infos.size() > 0) {
            for (DownloadInfoBean it : infos) {
                downloadInfoBeans.remove(it);
                if (it.getStateInte() == 1) {
                    ProgressDownSubscriber subscriber = subMap.get(it.getFileSavePath());
                    if (subscriber != null) {
                        subscriber.getDownloaddisposeable().dispose();
                    }
                }
                db.deleteDowninfo(it);
            }
        }
        if (downloadInfoBeans.size()>0) {
            // Only a non-empty list is handed to startDown(); it runs only when no task is left in
            // state 1.
            RxDownManager.getInstance().startDown();
        }
        /**事件回传*/
        ActionEventeinfo event=new ActionEventeinfo();
        event.setInfos(infos);
        event.setEventtype(3);
        EventBus.getDefault().post(event);
    }

    /**
     * Resets and starts the given tasks, then posts a type-4 event with the list passed in.
     */
    public void clickStartALL(List<DownloadInfoBean> infos) {
        // Every given task that is not already running is reset to state 0 first, so startDown()
        // can pick the first one as the next task.
        for (DownloadInfoBean it : infos) {
            if (it.getStateInte() == 1 && subMap.containsKey(it.getFileSavePath())) {
                continue;
            }
            it.setStateInte(0);
            db.update(it);
        }
        RxDownManager.getInstance().startDown();
        /**事件回传*/
        ActionEventeinfo event=new ActionEventeinfo();
        event.setInfos(infos);
        event.setEventtype(4);
        EventBus.getDefault().post(event);

    }

    /**
     * Cancels running tasks and sets every given task to state 2; nothing new is started, and a
     * type-5 event is posted.
     */
    public void clickPauseALL(List<DownloadInfoBean> infos) {
        for (DownloadInfoBean it : infos) {
            if (it.getStateInte() == 1) {
                ProgressDownSubscriber subscriber = subMap.get(it.getFileSavePath());
                if (subscriber != null) {
                    subscriber.getDownloaddisposeable().dispose();
                    subMap.remove(it.getFileSavePath());
                }
            }
            it.setStateInte(2);
            db.update(it);
        }
        /**事件回传*/
        ActionEventeinfo event=new ActionEventeinfo();
        event.setInfos(infos);
        event.setEventtype(5);
        EventBus.getDefault().post(event);
    }

    public void setDownloadUilisterner(DownlongdingUiListerner downloadUilister) {
        this.downloadUilister = downloadUilister;
    }

    public DownlongdingUiListerner getDownloadUilister(){
        return this.downloadUilister;
    }

    /**
     * Detaches every task's listener, then calls startDown() so that a queued task still starts
     * when none is running.
     */
    public void removeAllListerner() {
        for(DownloadInfoBean info:downloadInfoBeans){
            info.setListener(null);

        }
        startDown();
    }

    /**
     * Callbacks for the UI, one for each user action and one for a finished load that carries the
     * task that completed.
     */
    public interface DownlongdingUiListerner {
        void onClickStart(List<DownloadInfoBean> datas);

        void onClickPause(List<DownloadInfoBean> datas);

        void onclickStartALL(List<DownloadInfoBean> datas);

        void onclickPauseAll(List<DownloadInfoBean> datas);

        void onclickDelete(List<DownloadInfoBean> datas);

        void onFinishLoad(List<DownloadInfoBean> datas, DownloadInfoBean finishTask);

    }
}
