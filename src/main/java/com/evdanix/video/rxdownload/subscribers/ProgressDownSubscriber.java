/*
 * Serves both as the RxJava observer of a task's request and as the progress listener its body
 * reports to. Progress figures are offsets into the whole file: a resumed request's body holds
 * only the remaining bytes, so startRead, the read length at construction, is added to each
 * figure. Completion sets the task's state to 5 before RxDownManager.onTaskFinish receives it; an
 * error goes to RxDownManager.onError.
 */
package com.evdanix.video.rxdownload.subscribers;

import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.rxdownload.download.DownLoadListener.DownloadProgressListener;
import com.evdanix.video.rxdownload.download.courseware.RxDownManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Follows one task's request: keeps its read and total length up to date (counted from the
 * offset the request resumed at), and hands the end or the failure back to RxDownManager.
 */
public class ProgressDownSubscriber implements Observer<Object>, DownloadProgressListener {
    private final DownloadInfoBean info;
    private final long startRead;
    private Disposable disposable;

    public ProgressDownSubscriber(DownloadInfoBean info) {
        this.info = info;
        this.startRead = info.getReadLength();
    }

    public Disposable getDownloaddisposeable() {
        return disposable;
    }

    @Override
    public void update(long read, long count, boolean done) {
        // Set once, the first time the body length is known: resuming at 4000000 with a body of
        // 6000000 gives a total of 10000000.
        if (info.getCountLength() == 0 && count >= 0) {
            info.setCountLength(startRead + count);
        }
        // In that case, reading 1000000 more bytes gives a read length of 5000000.
        info.setReadLength(startRead + read);
        if (info.getListener() != null) {
            info.getListener().updateProgress(info.getReadLength(), info.getCountLength());
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept so that code outside can dispose the request through getDownloaddisposeable.
        disposable = d;
    }

    @Override
    public void onNext(Object o) {
    }

    @Override
    public void onError(Throwable e) {
        RxDownManager.getInstance().onError(info);
    }

    @Override
    public void onComplete() {
        info.setStateInte(5);
        RxDownManager.getInstance().onTaskFinish(info);
    }
}
