/*
 * A static front for the download feature that sends UI actions to RxDownManager and record
 * queries to DbDownUtil. Both collaborators are static fields filled only by the constructor, so
 * getInstance must run before any static method. Until then, the query methods that check for null
 * return null and the others fail. Instance methods pass single-item clicks and batch start, pause
 * and delete to the manager, and getVideoLine reads a remote config value.
 */
package com.evdanix.video.rxdownload.utils;

import android.content.Context;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.rxdownload.download.courseware.RxDownManager;
import com.evdanix.video.utils.AppContextProvider;

import java.util.List;

/**
 * 视频下载辅助类
 *
 */
public class VideoDownloadUtils {
    /**数据库辅助*/
    public static DbDownUtil dbUtil;
    /**put,get的sharepreference*/
    public static final String RETROFITDOWN = "rxdown";
    /**下载任务管理类*/
    public static RxDownManager downmanager;
    private static VideoDownloadUtils instanse;
    /**
     * Each construction reassigns the shared static fields from the two other singletons.
     */
    public VideoDownloadUtils() {
        dbUtil = DbDownUtil.getInstance();
        downmanager = RxDownManager.getInstance();
    }

    public static VideoDownloadUtils getInstance() {
        if (instanse == null) {
            synchronized (DbDownUtil.class) {
                if (instanse == null) {
                    instanse = new VideoDownloadUtils();
                }
            }
        }
        return instanse;
    }

    /**
     * Saves first (insert or replace), then passes the same bean to the manager; null input does
     * nothing.
     */
    public static void addDownTaskInfo(DownloadInfoBean dinfo) {
        if (dinfo != null) {
            dbUtil.save(dinfo);
            downmanager.setDownLoadInfo(dinfo);
        }
    }

    public static List<DownloadInfoBean> queryAllDowninginfo() {
        if (dbUtil != null) {
            return dbUtil.queryDowningAll();
        }
        return null;
    }

    public static List<DownloadInfoBean> queryAllDowninginfo(int videotype) {
        if (dbUtil != null) {
            return dbUtil.queryDowningAll(videotype);
        }
        return null;
    }

    public static List<DownloadInfoBean> queryAllDowninfo(int videotype) {
        if (dbUtil != null) {
            return dbUtil.queryDownAll(videotype);
        }
        return null;
    }

    public static List<DownloadInfoBean> queryAllDownedinfo() {
        // Requires dbUtil to have been set by getInstance.
        return dbUtil.queryDownedAll();
    }

    public static List<DownloadInfoBean> queryAllDownedinfo(int videotype) {
        return dbUtil.queryDownedAll(videotype);
    }

    /**
     * 查询正在下载的信息
     */
    public static DownloadInfoBean queryDownloding() {
        return dbUtil.queryDowning();
    }

    public static void update(DownloadInfoBean downloadInfoBean){
        dbUtil.update(downloadInfoBean);
    }

    public static void updateDowninginfos() {
        downmanager.updateDowningInfowithbefore();
    }

    public static void updateDowninginfos(int videotype) {
        downmanager.updateDowningInfowithbefore(videotype);
    }

    public void OnTaskFinish(DownloadInfoBean mDowninfo) {
        if (null != mDowninfo) {
            downmanager.onTaskFinish(mDowninfo);
        }
    }

    /**
     * 点击暂停事件
     *
     * @param mstartdown
     */
    public void clickPuase(DownloadInfoBean mstartdown) {
        // A null bean is ignored. clickAction also lands here for every state value other than 2.
        if (null != mstartdown) {
            downmanager.pause(mstartdown);
        }
    }

    /**
     * 点击事件
     *
     * @param mstartdown
     */
    public void clickAction(DownloadInfoBean mstartdown) {
        if (null != mstartdown) {
            // StateInte 2 starts the task; every other value goes to pause.
            if (mstartdown.getStateInte() == 2) {
                clickStart(mstartdown);
            } else {
                clickPuase(mstartdown);
            }
        }
    }

    public void activityStart(List<DownloadInfoBean> alldowning){
        // Only the first bean with StateInte 1 is started and the loop stops there, so at most one
        // task starts per call. A list with no such bean does nothing.
        for(DownloadInfoBean downloadInfoBean:alldowning){
            if(downloadInfoBean.getStateInte()==1){
                clickStart(downloadInfoBean);
                break;
            }
        }
    }

    /**
     * 点击事件
     *
     * @param mstartdown
     */
    public void clickStart(DownloadInfoBean mstartdown) {
        if (null != mstartdown) {
            downmanager.onClickStart(mstartdown);
        }
    }

    /**
     * 是否有正在下载
     */
    public void isHaveDowding(DownloadInfoBean Dinfo) {
        if (null != Dinfo) {
            downmanager.isHaveDowding(Dinfo);
        }
    }

    /**
     * 点击删除事件
     *
     * @param mstartdown
     */
    public void clickDelete(final List<DownloadInfoBean> mstartdown) {
        // Null or empty lists return early, so the manager is never called with nothing to delete.
        if (mstartdown == null || mstartdown.size() <= 0) {
            return;
        }
        downmanager.onClickDelete(mstartdown);
    }

    /**
     * 全部开始
     *
     * @param dinfos
     */
    public void clickStartAll(List<DownloadInfoBean> dinfos) {
        // There is no null or empty check here; the list goes to the manager as given.
        downmanager.clickStartALL(dinfos);
    }

    /**
     * 全部暂停
     *
     * @param dinfos
     */
    public void clickPauseAll(List<DownloadInfoBean> dinfos) {
        downmanager.clickPauseALL(dinfos);
    }

    /**
     * 获取完成课程
     */
    public void getAllDownedCourseClasses() {
        dbUtil.queryDownedAll();
    }

    /**
     * 设置是否允许使用2G/3G/4G网络下载
     * @param islet
     */
    public void setLet234Gdown(boolean islet) {
        // commit() writes synchronously and blocks the caller until the preference file is saved,
        // unlike apply().
        AppContextProvider.getApplication().getSharedPreferences(RETROFITDOWN,
                Context.MODE_PRIVATE)
                .edit()
                .putBoolean("islet234G", islet)
                .commit();
    }


    public DownloadInfoBean queryDowningByFilepath(String path){
        return dbUtil.queryDowningByFilepath(path);
    }

    public void onError(DownloadInfoBean d){
        downmanager.onError(d);
    }


    /**@param Dinfo
     * 是否存在
     */
    public int isExist(DownloadInfoBean Dinfo) {
        // Passes on queryExist's codes: 2 when already stored, 1 when new with a URL, -1 when new
        // without one.
        return dbUtil.queryExist(Dinfo);
    }

    /**
     * 获取视频线路
     */
    public int getVideoLine(Context context){
        int video_line = 1;
        String line = OnlineConfigManager.getInstance().getConfig(context, "videoLine");
        if (!line.isEmpty() && !line.equals("1")) {
            video_line = 2;
        }
        return video_line;
    }
}
