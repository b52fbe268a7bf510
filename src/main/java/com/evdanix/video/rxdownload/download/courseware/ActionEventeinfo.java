package com.evdanix.video.rxdownload.download.courseware;

import com.evdanix.video.bean.DownloadInfoBean;

import java.util.List;

/**
 * What changed in the download queue (eventtype 0 finished, 1 started, 2 paused, 3 deleted,
 * 4 all started, 5 all paused), posted on EventBus with the tasks concerned.
 */
public class ActionEventeinfo {
    private List<DownloadInfoBean> infos;
    private int eventtype;
    private DownloadInfoBean currentfinishInfo;

    public void setInfos(List<DownloadInfoBean> infos) {
        this.infos = infos;
    }

    public void setEventtype(int eventtype) {
        this.eventtype = eventtype;
    }

    public void setCurrentfinishInfo(DownloadInfoBean currentfinishInfo) {
        this.currentfinishInfo = currentfinishInfo;
    }

    public List<DownloadInfoBean> getInfos() {
        return infos;
    }

    public int getEventtype() {
        return eventtype;
    }

    public DownloadInfoBean getCurrentfinishInfo() {
        return currentfinishInfo;
    }
}
