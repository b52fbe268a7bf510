/*
 * Shows the unfinished video downloads and lets the user start, pause, select and delete them,
 * with a footer comparing cached size against free space. Download state lives in
 * VideoDownloadUtils: the adapter queries it on every count and row bind, while downloadInfoList
 * is a separate snapshot used by item clicks, getItem and the select-all loops. A Handler redraws
 * rows once a second (message 500) while queryAllDowninginfo() returns entries, and message 0
 * forces a single redraw. A failed item restarts through cutLineDownloadVideo, which either
 * repoints its save path and starts it, or asks the video-URL service for a new address and
 * switches node on failure before downloadVideo hands the bean back to the downloader.
 * initOpration relies on the views found in initView and the context set in setContentLayout, so
 * those must run first.
 */
package com.evdanix.video.download;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.video.R;
import com.evdanix.video.api.RetrofitClients;
import com.evdanix.video.base.BaseActivity;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.db.DownLoadVideoDao;
import com.evdanix.video.db.VideoListDao;
import com.evdanix.video.download.manager.DownloadManager;
import com.evdanix.video.rxdownload.download.courseware.ActionEventeinfo;
import com.evdanix.video.rxdownload.utils.VideoDownloadUtils;
import com.evdanix.video.utils.DownloadDirUtils;
import com.evdanix.video.utils.FileUtils;
import com.evdanix.ssx.course.config.NetworkUtils;
import com.evdanix.video.utils.SpUtils;
import com.evdanix.video.utils.StorageUtils;
import com.garvador.app.Tiiku.Duia.KJZ.image.ToastUtils;
import com.evdanix.video.utils.VideoPathUtils;
import com.evdanix.video.utils.WifiUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.support.annotation.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Download list screen; the instrumentation annotation and TraceFieldInterface tie it to the trace
 * engine whose hooks appear in the lifecycle overrides at the end.
 */
@NBSInstrumented
public class NewDownloadActivity extends BaseActivity implements TraceFieldInterface {
    private Context mAppContext;
    /**
     * Snapshot filled in initOpration and replaced by setDownloadList after a confirmed delete;
     * row clicks, getItem and the select-all loops read and mark selection on these beans.
     */
    private List<DownloadInfoBean> downloadInfoList;
    private TextView bar_title, back_title;
    private ImageView iv_bar_right, iv_allselected, iv_line_bottom;
    /**
     * Set once in initResources from whether an external SD card is mounted; decides whether
     * onResume also prepares the card's video directory and whether reloadFootPro reads space
     * figures from the card.
     */
    public boolean hasExtSDCard = false;
    private TextView cache_size_text;
    public TextView download_remove_tv, start_all, stop_all, tv_bar_right, select_all_tv;
    private ProgressBar foot_progress;
    public LinearLayout action_bar_back;
    private DownloadListAdapter downloadListAdapter;
    public ListView lv_download;
    private Dialog dialog;
    private LinearLayout edit_ll;
    private DownLoadVideoDao downLoadVideoDao;
    private RelativeLayout rl_all, rl_select_all, rl_delete;
    /**
     * Select-all state: flipped by rl_select_all and select_all_tv(), set by row clicks when every
     * row or no row is selected, and read by the edit toggle to pick the select-all label.
     */
    private boolean isSelected;
    private View v_line;
    DownloadItemHolder callBack;
    private RemoveSDcardReceiver sDcardReceiver;
    /**
     * Defaults to true; a caller passing false for the "isShowline" extra hides the title bar
     * divider v_line in initView.
     */
    private boolean isShowtitlebarLine = true;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_download);
        // The application context is kept for the adapter, the storage queries and the preference
        // writes, so they do not hold the activity itself.
        mAppContext = this.getApplicationContext();
        if (getIntent() != null) {
            isShowtitlebarLine = getIntent().getBooleanExtra("isShowline",true);
        }

    }

    @Override
    public void initResources() {
        // EventBus throws if the same subscriber registers twice, so the guard keeps a repeated
        // call on this instance harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Read once here; a card inserted or removed later does not change this flag.
        hasExtSDCard = DownloadDirUtils.isExtSdCardMounted(this.mAppContext);
        downLoadVideoDao = new DownLoadVideoDao(this);
        sDcardReceiver = new RemoveSDcardReceiver();

        // Media broadcasts carry a file: URI as their data, so without the "file" data scheme this
        // filter would not match ACTION_MEDIA_EJECT.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addDataScheme("file");
        registerReceiver(sDcardReceiver, filter);
        // Video line reported by the download helper; downloadVideoNode passes it, or its
        // alternate, as the node for a URL request.
        datares = VideoDownloadUtils.getInstance().getVideoLine(getBaseContext());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the one-second refresh loop in handler; the loop stops by itself once no
        // downloads remain, and onDestroy clears any pending message.
        handler.sendEmptyMessage(500);
        VideoDownloadUtils.getInstance();
        // The directory calls run only when external storage is mounted; their returned paths are
        // not used here.
        if (DownloadDirUtils.isExtStorageMounted()) {
            VideoPathUtils.getVideoDir(this, null);
            if (hasExtSDCard) {
                VideoPathUtils.getVideoDir(this, null, true);
            }
        }
        // Page tracking for the analytics agent, paired with the end calls in onPause.
        MobclickAgent.onPageStart("DownloadActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DownloadActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        bar_title = (TextView) findViewById(R.id.bar_title);
        back_title = (TextView) findViewById(R.id.back_title);
        tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
        iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
        cache_size_text = (TextView) findViewById(R.id.cache_size_text);
        foot_progress = (ProgressBar) findViewById(R.id.foot_progress);
        edit_ll = (LinearLayout) findViewById(R.id.edit_ll);
        lv_download = (ListView) findViewById(R.id.lv_download);
        action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
        select_all_tv = (TextView) findViewById(R.id.select_all_tv);
        download_remove_tv = (TextView) findViewById(R.id.download_remove_tv);
        start_all = (TextView) findViewById(R.id.start_all);
        stop_all = (TextView) findViewById(R.id.stop_all);
        rl_select_all = (RelativeLayout) findViewById(R.id.rl_select_all);
        rl_delete = (RelativeLayout) findViewById(R.id.rl_delete);
        iv_allselected = (ImageView) findViewById(R.id.iv_allselected);
        iv_line_bottom = (ImageView) findViewById(R.id.iv_line_bottom);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        v_line= findViewById(R.id.v_line);
        if (!isShowtitlebarLine){
            v_line.setVisibility(View.GONE);
        }

    }

    /**
     * Refreshes the footer text and bar that compare cached video size with free space. Sizes
     * arrive as formatted strings and the bar units follow their unit letters: for free "12.5G"
     * and cache "300M", max is (int)(12.5*100)*1024 = 1280000 and progress 300*100 = 30000, both
     * in hundredths of a megabyte. In the M-free, K-cache case both values are in hundredths of a
     * kilobyte instead.
     */
    private void reloadFootPro() {
        if (hasExtSDCard) {

        }
        String availableSpace = DownloadDirUtils.getAvailableSpace(this);
        String totalSpace = DownloadDirUtils.getTotalSpace(this);
        boolean sdCardReady = StorageUtils.isSdCardReady(this);
        if (hasExtSDCard && sdCardReady) {
            // The answer is split on '-' with total first and available second; an empty answer
            // keeps the internal storage figures read above.
            String spaceOfPath = DownloadDirUtils.getSpaceOfPath(DownloadDirUtils.getExtSdCardPath(this));
            if (!TextUtils.isEmpty(spaceOfPath)) {
                totalSpace = spaceOfPath.split("-")[0];
                availableSpace = spaceOfPath.split("-")[1];
            }
        }
        String cacheSize = DownloadDirUtils.formatSize(VideoPathUtils.getCacheSize(mAppContext));
        // A zero cache is shown as 0MB rather than in the formatted zero form.
        if (cacheSize.equals("0.0Byte(s)")) {
            cache_size_text.setText("已缓存" + "0" + "MB,剩下" + availableSpace + "可用");
        } else {
            cache_size_text.setText("已缓存" + cacheSize + ",剩下" + availableSpace + "可用");
        }
        // Unit letters are tested largest first; unit pairs not handled here, such as a cache in G
        // while free space is in M, leave the bar as it was.
        if (availableSpace.contains("G")) {
            if (cacheSize.contains("G")) {

                foot_progress.setMax((int) (Double.parseDouble(availableSpace.split("G")[0]) * 100));
                foot_progress.setProgress((int) (Double.parseDouble(cacheSize.split("G")[0]) * 100));
            } else if (cacheSize.contains("M")) {
                foot_progress.setMax((int) (Double.parseDouble(availableSpace.split("G")[0]) * 100) * 1024);
                foot_progress.setProgress((int) (Double.parseDouble(cacheSize.split("M")[0]) * 100));
            } else if (cacheSize.contains("K")) {
                foot_progress.setMax((int) (Double.parseDouble(availableSpace.split("G")[0]) * 100) * 1024);
                foot_progress.setProgress((int) (Double.parseDouble(cacheSize.split("K")[0]) * 100 / 1024));
            }
        } else if (availableSpace.contains("M")) {
            if (cacheSize.contains("M")) {
                foot_progress.setMax((int) (Double.parseDouble(availableSpace.split("M")[0]) * 100));
                foot_progress.setProgress((int) (Double.parseDouble(cacheSize.split("M")[0]) * 100));
            } else if (cacheSize.contains("K")) {
                foot_progress.setMax((int) (Double.parseDouble(availableSpace.split("M")[0]) * 100) * 1024);
                foot_progress.setProgress((int) (Double.parseDouble(cacheSize.split("K")[0]) * 100));
            }
        }

    }

    @Override
    public void initOpration() {
        bar_title.setText(getString(R.string.newdownloadtitle));
        iv_bar_right.setVisibility(View.INVISIBLE);

        back_title.setText(getString(R.string.newdownloadback));
        tv_bar_right.setVisibility(View.VISIBLE);

        tv_bar_right.setText(getString(R.string.newdownloadrigthbar));

        // The adapter gets the application context, and the snapshot comes from
        // queryAllDowninginfo(0), the same query the adapter uses for counts and rows.
        downloadListAdapter = new DownloadListAdapter(this.mAppContext);
        VideoDownloadUtils.getInstance();
        downloadInfoList = VideoDownloadUtils.queryAllDowninginfo(0);
        lv_download.setAdapter(downloadListAdapter);

        lv_download.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(v, position, this);
                // num is rebuilt from zero on each click: +1 for each selected bean and -1 for
                // each unselected one. With 3 rows and 2 selected it ends at 1, so neither
                // all-or-none branch matches and the select-all control resets.
                num = 0;
                DownloadInfoBean downloadInfo = downloadInfoList.get(position);

                //在编辑状态下
                if (edit_ll.getVisibility() == View.VISIBLE) {
                    if (downloadInfo.getSelected() == 1) {
                        downloadInfo.setSelected(0);
                    } else {
                        downloadInfo.setSelected(1);
                    }
                    for (DownloadInfoBean down : downloadInfoList) {
                        if (down.getSelected() == 1) {
                            num++;

                        } else {
                            num--;
                        }
                    }
                    // num equals the row count only when every bean is selected; the control then
                    // shows its cancel label and checked icon.
                    if (num > 0 && num == downloadListAdapter.getCount()) {
                        isSelected = true;
                        if (isSelected) {
                            select_all_tv.setText("取消");
                            iv_allselected.setImageResource(R.drawable.dquancuan_13x);
                            for (DownloadInfoBean downloadInfo_down : downloadInfoList) {
                                downloadInfo_down.setSelected(1);
                            }
                        } else {
                            select_all_tv.setText("全选");
                            iv_allselected.setImageResource(R.drawable.dquancuan_23x);
                            for (DownloadInfoBean downloadInfo_down : downloadInfoList) {
                                downloadInfo_down.setSelected(0);
                            }
                        }
                    } else if (num < 0 && Math.abs(num) == downloadListAdapter.getCount()) {
                        isSelected = false;
                        if (num > 0) {
                            select_all_tv.setText("取消");
                            iv_allselected.setImageResource(R.drawable.dquancuan_13x);
                            for (DownloadInfoBean downloadInfo_down : downloadInfoList) {
                                downloadInfo_down.setSelected(1);
                            }
                        } else {
                            select_all_tv.setText("全选");
                            iv_allselected.setImageResource(R.drawable.dquancuan_23x);
                            for (DownloadInfoBean downloadInfo_down : downloadInfoList) {
                                downloadInfo_down.setSelected(0);
                            }
                        }

                    } else {
                        isSelected = false;
                        select_all_tv.setText("全选");
                        iv_allselected.setImageResource(R.drawable.dquancuan_23x);
                    }

                    downloadListAdapter.notifyDataSetChanged();
                } else {
                    // Outside edit mode the bean's state decides the action: states 0 to 2 go to
                    // clickAction in the download helper, state 4 (the failure state drawn by
                    // refreshItem) restarts through cutLineDownloadVideo, and other states do
                    // nothing.
                    switch (downloadInfo.getStateInte()) {
                        case 0:
                        case 1:
                        case 2:
                            VideoDownloadUtils.getInstance().clickAction(downloadInfo);
                            downloadListAdapter.notifyDataSetChanged();
                            break;
                        case 4:
                            // A retry needs a network; off Wi-Fi it also needs the
                            // "is_start_234cache" preference set to true, otherwise a toast is
                            // shown and the click returns early, closing the trace first.
                            if (!NetworkUtils.isNetworkAvailable(NewDownloadActivity.this)) {
                                ToastUtils.showToast(NewDownloadActivity.this, NewDownloadActivity.this.getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
                                break;
                            } else if (!SpUtils.getBoolean(NewDownloadActivity.this, "is_start_234cache", false) && !WifiUtils.isWifi(NewDownloadActivity.this)) {
                                ToastUtils.showToast(NewDownloadActivity.this, NewDownloadActivity.this.getResources().getString(R.string.connect_break), Toast.LENGTH_SHORT);

                                downloadListAdapter.notifyDataSetChanged();
                                NBSEventTraceEngine.onItemClickExit();
                                return;
                            }
                            Log.e("DownloadManager", " new download activity :" + downloadInfo.isSwitchNode());
                            cutLineDownloadVideo(downloadInfo);
                            // The clicked row's speed text is shown at once, before the next
                            // redraw.
                            TextView tv_download_speed = (TextView) v.findViewById(R.id.tv_download_speed);
                            tv_download_speed.setVisibility(View.VISIBLE);
                            downloadListAdapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // The footer is filled once here; after that each row bind refreshes it through
        // refreshItem.
        reloadFootPro();

    }

    /**
     * Restarts a failed bean. When its switch flag is 2 the flag goes back to 0, the save path is
     * recomputed from the lecture record and stored, and the download starts directly; any other
     * flag value goes to downloadVideoNode to fetch a fresh address on another node.
     */
    private void cutLineDownloadVideo(DownloadInfoBean downloadInfo) {
        if (downloadInfo.isSwitchNode() == 2) {
            downloadInfo.setSwitchNode(0);
            // The lecture is looked up by the bean's video id, which must parse as an int or
            // parseInt throws.
            Lecture lectureById = VideoListDao.getInstence(getBaseContext()).getLectureByLectureId(this,
                    Integer.parseInt(downloadInfo.getVideoId()));
            // A lecture missing from the local lists keeps the old path. Without an external card,
            // the internal path is set only when StorageUtils reports the card ready. Otherwise the
            // old path is kept.
            if (lectureById == null) {

            } else if (!DownloadDirUtils.isExtSdCardMounted(this)) {
                if (StorageUtils.isSdCardReady(this)) {
                    String videoDir = VideoPathUtils.getVideoDir(this, lectureById);
                    String video = videoDir + "/" + lectureById.getId() + ".mp4";
                    downloadInfo.setFileSavePath(video);
                    downLoadVideoDao.updateVideoPath(lectureById.getId(), video, false);
                }
            } else {
                // With a card mounted the target is the card's video directory plus "/<lecture
                // id>.mp4"; the stored path is rewritten unless it already equals that path and
                // the file exists, so a partial file already on the card is kept.
                String videoBySdcardDir = VideoPathUtils.getVideoDir(this, lectureById, true);
                String videoSD = videoBySdcardDir + "/" + lectureById.getId() + ".mp4";
                File videoSDFile = new File(downloadInfo.getFileSavePath());
                if (downloadInfo.getFileSavePath().equals(videoSD) && videoSDFile.exists()) {

                } else {
                    downloadInfo.setFileSavePath(videoSD);
                    downLoadVideoDao.updateVideoPath(lectureById.getId(), videoSD, true);
                }
            }
            // downloadVideoNode sets this preference to true; this direct restart sets it to false
            // before starting.
            SpUtils.putBoolean(mAppContext, "isShowFeedBack", false);
            VideoDownloadUtils.getInstance().clickStart(downloadInfo);
        } else {
            Log.e("NewDownloadAcctivity", "点击下载视频失败重新连接节点：");
            downloadVideoNode(downloadInfo);
        }

    }

    @Override
    public void initListener() {
        // All bottom-bar and title-bar buttons route to onClick, which dispatches on the view id.
        action_bar_back.setOnClickListener(this);
        tv_bar_right.setOnClickListener(this);
        start_all.setOnClickListener(this);
        stop_all.setOnClickListener(this);
        rl_select_all.setOnClickListener(this);
        rl_delete.setOnClickListener(this);

    }


    /**
     * Pauses every bean from a fresh query, not from the snapshot, then redraws.
     */
    public void stop_all() {
        VideoDownloadUtils.getInstance().clickPauseAll(VideoDownloadUtils.queryAllDowninginfo(0));
        downloadListAdapter.notifyDataSetChanged();
    }

    /**
     * Guard used by start_all(View): a call within 1000 ms of the last accepted one is ignored
     * without any message.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    private long lastClickTime = 0;

    /**
     * Starts every listed download after the same network and Wi-Fi checks as a row click. Failed
     * beans (state 4) go through cutLineDownloadVideo so they can get a new path or address; all
     * others go straight to clickStart. onClick applies its own 2000 ms guard with a toast before
     * calling this.
     */
    public void start_all(View view) {
        if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
            lastClickTime = System.currentTimeMillis();
            Log.e("startall", "startall");
            if (!NetworkUtils.isNetworkAvailable(NewDownloadActivity.this)) {
                ToastUtils.showToast(NewDownloadActivity.this, NewDownloadActivity.this.getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
            } else if (!SpUtils.getBoolean(NewDownloadActivity.this, "is_start_234cache", false) && !WifiUtils.isWifi(NewDownloadActivity.this)) {
                ToastUtils.showToast(NewDownloadActivity.this, NewDownloadActivity.this.getResources().getString(R.string.connect_break), Toast.LENGTH_SHORT);
            } else {
                List<DownloadInfoBean> downinginfo = VideoDownloadUtils.queryAllDowninginfo(0);
                if (downinginfo != null && downinginfo.size() > 0) {
                    for (DownloadInfoBean bean : downinginfo) {
                        if (bean.getStateInte() == 4) {
                            cutLineDownloadVideo(bean);
                        } else {
                            VideoDownloadUtils.getInstance().clickStart(bean);
                        }
                    }

                }
                downloadListAdapter.notifyDataSetChanged();
            }
        }


    }


    /**
     * num is scratch state for the row-click selection count; clickTime holds the last accepted
     * start-all tap for the 2000 ms guard in onClick.
     */
    private int num = 0;
    private long clickTime = 0l;

    /**
     * Flips isSelected and marks every bean in the snapshot to match; unlike the rl_select_all
     * branch in onClick it leaves the check icon unchanged.
     */
    public void select_all_tv() {
        isSelected = !isSelected;
        if (isSelected) {
            select_all_tv.setText("取消全选");
            for (DownloadInfoBean downloadInfo_down : downloadInfoList) {
                downloadInfo_down.setSelected(1);
            }
        } else {
            select_all_tv.setText("全选");
            for (DownloadInfoBean downloadInfo_down : downloadInfoList) {
                downloadInfo_down.setSelected(0);
            }
        }
        downloadListAdapter.notifyDataSetChanged();
    }

    /**
     * Deletes the selected downloads without a confirmation: each selected bean is removed through
     * the iterator of the queried list, collected and deleted from the database, then all
     * collected beans go to clickDelete together. Edit mode is left and a toast reports whether
     * anything was selected.
     */
    public void download_remove_tv() {
        Iterator<DownloadInfoBean> iterator = VideoDownloadUtils.queryAllDowninginfo().iterator();
        List<DownloadInfoBean> mDownloadsTemp = new ArrayList<DownloadInfoBean>();
        boolean isClick = false;
        while (iterator.hasNext()) {
            DownloadInfoBean downloadInfo_iterator = iterator.next();
            if (downloadInfo_iterator.getSelected() == 1) {
                isClick = true;
                // A failure on one bean is swallowed so the rest are still processed; when the
                // database call fails, the bean has already been collected and still reaches
                // clickDelete.
                try {
                    iterator.remove();
                    mDownloadsTemp.add(downloadInfo_iterator);
                    downLoadVideoDao.deleteOneById(Integer.valueOf(downloadInfo_iterator.getVideoId()));
                    isClick = true;
                } catch (Exception e) {

                }

            }
        }
        VideoDownloadUtils.getInstance().clickDelete(mDownloadsTemp);
        tv_bar_right.setText("编辑");
        edit_ll.setVisibility(View.GONE);
        iv_line_bottom.setVisibility(View.GONE);
        downloadListAdapter.notifyDataSetChanged();
        if (isClick) {
            ToastUtils.showToast(this, "删除成功", 0);
        } else {
            ToastUtils.showToast(this, "没有数据可以删除", 0);
        }

    }

    /**
     * Each branch is keyed on the clicked view's id; the trace enter and exit calls bracket the
     * whole dispatch.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.action_bar_back) {

            finish();


        } else if (v.getId() == R.id.tv_bar_right) {
            // Leaving edit mode restores the select-all label from isSelected and hides the edit
            // bar; entering shows it. The redraw is needed because refreshItem shows row
            // checkboxes only while edit_ll is visible.
            if (edit_ll.getVisibility() == View.VISIBLE) {
                if (!isSelected) {
                    select_all_tv.setText("全选");
                } else {
                    select_all_tv.setText("取消");
                }
                tv_bar_right.setText("编辑");
                edit_ll.setVisibility(View.GONE);
                iv_line_bottom.setVisibility(View.GONE);
                downloadListAdapter.notifyDataSetChanged();
            } else {
                tv_bar_right.setText("完成");
                edit_ll.setVisibility(View.VISIBLE);
                iv_line_bottom.setVisibility(View.VISIBLE);
                downloadListAdapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.rl_select_all) {
            // Marks every bean in the snapshot to match the new state and swaps both the label and
            // the check icon.
            isSelected = !isSelected;
            if (isSelected) {
                select_all_tv.setText("取消");
                iv_allselected.setImageResource(R.drawable.dquancuan_13x);

                for (DownloadInfoBean downloadInfo_down : downloadInfoList) {
                    downloadInfo_down.setSelected(1);
                }
            } else {
                select_all_tv.setText("全选");

                iv_allselected.setImageResource(R.drawable.dquancuan_23x);

                for (DownloadInfoBean downloadInfo_down : downloadInfoList) {
                    downloadInfo_down.setSelected(0);
                }
            }
            downloadListAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.rl_delete) {
            // The check uses a fresh query; the confirmation popup opens only when at least one
            // bean is selected.
            boolean isClick = false;
            List<DownloadInfoBean> downloadInfoList = VideoDownloadUtils.queryAllDowninginfo(0);
            for (DownloadInfoBean downloadInfo : downloadInfoList) {
                if (downloadInfo.getSelected() == 1) {
                    isClick = true;
                }
            }
            if (isClick) {
                openDialog();

            } else {
                Toast.makeText(NewDownloadActivity.this, "没有数据可以删除", Toast.LENGTH_SHORT).show();
            }


        } else if (v.getId() == R.id.start_all) {
            // Taps less than 2000 ms after the last accepted one get a toast instead of starting
            // downloads.
            long currentTime = System.currentTimeMillis();
            if (currentTime - clickTime < 2000) {
                ToastUtils.showToast(getBaseContext(), "别着急，别点那么快...", 0);
            } else {
                clickTime = currentTime;
                start_all(v);
            }

        } else if (v.getId() == R.id.stop_all) {
            stop_all();
            downloadListAdapter.notifyDataSetChanged();
        }
        NBSEventTraceEngine.onClickEventExit();


    }


    @Override
    public void onDestroy() {
        // unregisterReceiver throws when the receiver is not registered, so the error is logged
        // rather than stopping teardown.
        try {
            if (sDcardReceiver != null) {
                unregisterReceiver(sDcardReceiver);
            }

        } catch (Exception e) {
            Log.e("NewDownloadActivity", "onDestroy " + e.getMessage(), e);
        }
        // Dropping all pending messages ends the refresh loop so it no longer touches this
        // activity's views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shows a full-screen popup over rl_all to confirm the delete. In this layout the
     * pop_confirm_tv view only closes the popup, while pop_concel_tv performs the deletion,
     * reloads the adapter list and hides the edit controls once nothing is left.
     */
    private void openDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cacheactdelete, null);
        TextView pop_confirm_tv = (TextView) view.findViewById(R.id.pop_confirm_tv);
        TextView pop_concel_tv = (TextView) view.findViewById(R.id.pop_concel_tv);
        popDialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popDialog.showAtLocation(rl_all, Gravity.NO_GRAVITY, 0, 0);
        pop_confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                popDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        pop_concel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                popDialog.dismiss();
                try {
                    List<DownloadInfoBean> downloadInfos = VideoDownloadUtils.queryAllDowninginfo(0);
                    Iterator<DownloadInfoBean> iterator = downloadInfos.iterator();
                    List<DownloadInfoBean> mDownloadsTemp = new ArrayList<DownloadInfoBean>();
                    while (iterator.hasNext()) {
                        DownloadInfoBean downloadInfo = iterator.next();
                        if (downloadInfo.getSelected() == 1) {
                            try {
                                // A bean is collected only after its database row is deleted, so
                                // one whose row fails to delete is not passed to clickDelete.
                                downLoadVideoDao.deleteOneById(Integer.valueOf(downloadInfo.getVideoId()));
                                mDownloadsTemp.add(downloadInfo);

                            } catch (Exception e) {

                            }

                        }
                    }
                    VideoDownloadUtils.getInstance().clickDelete(mDownloadsTemp);
                } catch (Exception e) {
                    Log.e("NewDownloadActivity", "delete video error:" + e.toString());
                }


                // setDownloadList replaces the snapshot and posts message 0 for a redraw.
                downloadListAdapter.setDownloadList(VideoDownloadUtils.queryAllDowninginfo(0));
                // When no downloads remain at all, the edit button and the edit bar are hidden.
                if (VideoDownloadUtils.queryAllDowninginfo().size() == 0) {
                    tv_bar_right.setVisibility(View.GONE);
                    edit_ll.setVisibility(View.GONE);
                }

                Toast.makeText(NewDownloadActivity.this, "删除完毕", Toast.LENGTH_SHORT).show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * Row holder bound to one bean. refreshItem redraws the row from it and also calls
     * reloadFootPro, so every row bind recomputes the storage footer.
     */
    public class DownloadItemHolder {
        private DownloadInfoBean info;
        public TextView titleView, speedView, percentView, stateView;
        public ImageView itemSelect;
        public RelativeLayout stopLayout;
        public ProgressBar progressBar;

        /**
         * The constructor draws nothing; getView calls refreshItem only after wiring the views,
         * since refreshItem dereferences them.
         */
        public DownloadItemHolder(DownloadInfoBean info) {
            this.info = info;
        }

        /**
         * Used when a recycled row is bound to another bean; the row is redrawn at once.
         */
        public void setInfo(DownloadInfoBean info) {
            this.info = info;
            refreshItem();
        }

        public void refreshItem() {
            reloadFootPro();
            // The checkbox is visible only in edit mode, with its image taken from the bean's
            // selected flag.
            if (edit_ll.getVisibility() == View.VISIBLE) {
                if (info != null && info.getSelected() == 1) {
                    itemSelect.setImageResource(R.drawable.kchc_1_3x);
                } else {
                    itemSelect.setImageResource(R.drawable.kchc_2_3x);
                }
                itemSelect.setVisibility(View.VISIBLE);
            } else {
                itemSelect.setVisibility(View.GONE);
            }
            if (info != null) {
                if (!TextUtils.isEmpty(info.getFileName())) {
                    titleView.setText(info.getFileName());
                }
                // Percent is read*100/count in long math, and a failed bean (state 4) shows 0. For
                // 52428800 of 104857600 bytes that is 50. The size text is in MiB with two
                // decimals, the total truncated to whole MiB first, giving "50.00M/100.00M".
                if (info.getCountLength() > 0) {
                    speedView.setVisibility(View.VISIBLE);
                    long readLength = info.getReadLength();
                    int value = (int) ((info.getStateInte() != 4 ? readLength : 0) * 100 / info.getCountLength());
                    progressBar.setProgress(value);
                    percentView.setText(value + "%");
                    double intRead = (double) info.getReadLength() / 1024 / 1024;
                    int intCount = (int) ((double) info.getCountLength() / 1024 / 1024);
                    DecimalFormat df = new DecimalFormat("0.00");
                    String speedStr = df.format(intRead);
                    String maxSpeedStr = df.format(intCount);
                    if (speedStr.equals(".00")) {
                        speedStr = "0";
                    }
                    if (speedStr.equals(".00")) {
                        speedStr = "0";
                    }
                    speedStr = speedStr + "M/" + maxSpeedStr + "M";
                    speedView.setText(speedStr);

                } else {
                    percentView.setText("0%");
                    progressBar.setProgress(0);
                    showPaused();
                }

                // State numbers pick the label: 0 waiting, 1 downloading, 2, 3 and unknown values
                // paused, 4 failed with a retry prompt, 5 done. State 5 also posts message 500,
                // restarting the one-second refresh.
                switch (info.getStateInte()) {
                    case 0:
                        stateView.setText("等待下载");
                        percentView.setBackgroundResource(R.drawable.zhahc_3x);
                        break;
                    case 1:
                        stateView.setText("正在下载");
                        speedView.setVisibility(View.VISIBLE);
                        percentView.setBackgroundResource(R.drawable.zhahc_3x);
                        break;
                    case 2:
                    case 3:

                        showPaused();

                        break;
                    case 4:
                        try {
                            percentView.setText("");
                            percentView.setBackgroundResource(R.drawable.zhahc3_3x);
                            stateView.setText("下载失败点击重试");
                            titleView.setText(info.getFileName());
                        } catch (Exception e) {
                        }
                        break;
                    case 5:
                        stateView.setText("下载成功");
                        info.setStateInte(5);
                        handler.sendEmptyMessage(500);
                        break;
                    default:
                        showPaused();
                        break;
                }
            }

            // The paused look is chosen by comparing the label text with the one set in
            // showPaused, so that string must change in both places together.
            if (stateView.getText().toString().trim().equals("已经暂停")) {
                stateView.setTextColor(getResources().getColor(R.color.video_downloading_stop_tv_color));
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_pro_gray_1));
            } else {
                stateView.setTextColor(getResources().getColor(R.color.explain_text));
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_pro_gray));
            }
        }

        /**
         * Draws the paused state: the read and total sizes in MiB, the pause icon on the percent
         * view and the paused label that refreshItem later compares against.
         */
        private void showPaused() {
            double intRead = (double) info.getReadLength() / 1024 / 1024;
            percentView.setBackgroundResource(R.drawable.video_down_pause);
            DecimalFormat df = new DecimalFormat("0.00");
            String speedStr = df.format(intRead);
            String maxSpeedStr = df.format((int) ((double) info.getCountLength() / 1024 / 1024));
            if (speedStr.equals(".00")) {
                speedStr = "0";
            }
            if (speedStr.equals(".00")) {
                speedStr = "0";
            }
            speedStr = speedStr + "M/" + maxSpeedStr + "M";
            speedView.setText(speedStr);
            stateView.setText("已经暂停");
            titleView.setText(info.getFileName());
        }
    }

    /**
     * Count and row binding query VideoDownloadUtils.queryAllDowninginfo(0) on each call, while
     * getItem reads the downloadInfoList snapshot.
     */
    private class DownloadListAdapter extends BaseAdapter {
        private final Context context;
        private final LayoutInflater inflater;

        private DownloadListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // An empty list disables select-all and delete and resets the check icon; nothing in
            // the adapter makes them clickable again.
            if (VideoDownloadUtils.queryAllDowninginfo(0).size() == 0) {
                rl_select_all.setClickable(false);
                rl_delete.setClickable(false);
                iv_allselected.setImageResource(R.drawable.dquancuan_23x);
            }
            return VideoDownloadUtils.queryAllDowninginfo(0).size();
        }

        @Override
        public Object getItem(int position) {
            return downloadInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row's bean comes from a fresh query by position, so rows follow the helper's
            // current list rather than the snapshot.
            DownloadInfoBean downloadInfo = VideoDownloadUtils.queryAllDowninginfo(0).get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_videodown, null);
                DownloadItemHolder holder = new DownloadItemHolder(downloadInfo);
                holder.itemSelect = (ImageView) convertView.findViewById(R.id.down_rb_itemSelect);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_download_title);
                holder.stateView = (TextView) convertView.findViewById(R.id.download_state);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_pro);
                holder.speedView = (TextView) convertView.findViewById(R.id.tv_download_speed);
                holder.stopLayout = (RelativeLayout) convertView.findViewById(R.id.download_stop_rl);
                holder.percentView = (TextView) convertView.findViewById(R.id.down_tv_pr);
                convertView.setTag(holder);
                holder.refreshItem();
            } else {
                ((DownloadItemHolder) convertView.getTag()).setInfo(downloadInfo);
            }
            return convertView;
        }

        /**
         * Replaces the snapshot and redraws through message 0 on the main-thread handler.
         */
        public void setDownloadList(List<DownloadInfoBean> mDownloadList) {
            downloadInfoList = mDownloadList;
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * Video line from initResources; downloadVideoNode passes it, or its alternate (1 becomes 2,
     * anything else becomes 1), as the requested node.
     */
    private int datares = 0;

    /**
     * Sent to the URL request as its openStatus argument.
     */
    private int videoType = 1;
    /**
     * Retry counts keyed by lecture id: downloadVideoNode resets the entry to 0, failures and
     * empty answers raise it, a usable answer removes it, and requests stop once it is above 1.
     */
    private HashMap<Long, Integer> retrymap = new HashMap<Long, Integer>();

    private PopupWindow popDialog = null;

    /**
     * Message 0 redraws once; message 500 redraws and reschedules itself one second later.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://刷新UI
                    if (downloadListAdapter != null) {
                        downloadListAdapter.notifyDataSetChanged();
                    }


                    break;


                case 500:
                    // The loop reschedules only while queryAllDowninginfo() returns entries, so it
                    // ends when the list empties; onResume and rows in state 5 start it again.
                    List<DownloadInfoBean> listDown = VideoDownloadUtils.queryAllDowninginfo();
                    if (listDown != null && listDown.size() > 0) {
                        handler.sendEmptyMessageDelayed(500, 1000L);
                        if (downloadListAdapter != null) {
                            downloadListAdapter.notifyDataSetChanged();
                        }


                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Asks the URL service for a fresh address for a bean whose download failed. With switch flag
     * 0 it sets 1 and requests the alternate of datares (datares 1 asks node 2, otherwise node 1);
     * otherwise it sets 0 and requests datares itself, so consecutive retries alternate between
     * lines. A bean whose lecture is not in the local lists gets no request.
     */
    private void downloadVideoNode(final DownloadInfoBean downinginfo) {

        Lecture lectureByLectureId = VideoListDao.getInstence(getBaseContext()).getLectureByLectureId(this,
                Integer.parseInt(downinginfo.getVideoId()));
        if (lectureByLectureId != null) {
            if (retrymap == null) {
                retrymap = new HashMap<Long, Integer>();
            }
            // Resets this lecture's retry count so getVideoDownloadUrl may switch node again.
            retrymap.put(lectureByLectureId.id, 0);
            SpUtils.putBoolean(mAppContext, "isShowFeedBack", true);
            if (downinginfo.isSwitchNode() == 0) {
                downinginfo.setSwitchNode(1);
                Log.e("NewDownloadActivity", "downloadVideoNode:" + downinginfo.getCurrentNode() + " datares:" + datares + " isSwitchNode:" + downinginfo.isSwitchNode());
                getVideoDownloadUrl(downinginfo, lectureByLectureId.getCourseId(), lectureByLectureId.getId(), datares == 1 ? 2 : 1, videoType);

            } else {
                downinginfo.setSwitchNode(0);
                Log.e("NewDownloadActivity", "downloadVideoNode:" + downinginfo.getCurrentNode() + " datares:" + datares + " isSwitchNode:" + downinginfo.isSwitchNode());
                getVideoDownloadUrl(downinginfo, lectureByLectureId.getCourseId(), lectureByLectureId.getId(), datares, videoType);
            }


        }

    }


    /**
     * description ：刷新下载中列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionEventeinfo(ActionEventeinfo event) {
        // EventBus delivers this on the main thread, so the adapter can be redrawn directly.
        Log.e("newcache", "finish");
        if (downloadListAdapter != null) {
            downloadListAdapter.notifyDataSetChanged();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1500);

    }

    /**
     * description ：获取视频下载地址，失败时切换线路重试
     */
    private void getVideoDownloadUrl(final DownloadInfoBean downloadInfoBean, final int cid, final long videoId, final int node, final int openStatus) {

        Observable<BaseModle<List<VideoUrlBean>>> observable;
        // The request runs on the io scheduler and its result arrives on the main thread;
        // bindToLifecycle ends the stream together with the activity.
        observable = RetrofitClients.getKetangVideoService(getBaseContext()).getVideoUrls(cid, videoId, node, openStatus,2);
        Observer<BaseModle<List<VideoUrlBean>>> observer = new Observer<BaseModle<List<VideoUrlBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The subscription is registered with DownloadManager under the
                // "newdownloadVideoUrl" key.
                DownloadManager.getInstance().addDisposable("newdownloadVideoUrl", d);
            }

            @Override
            public void onNext(BaseModle<List<VideoUrlBean>> value) {
                handleResult(value);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("newvideopath",e.toString());
                // On the first error for a video the count goes from null (or 0 after
                // downloadVideoNode) to 2 and the request repeats on the other node, 1 and 2
                // swapping. A later error finds 2, which is above 1, so no further request is
                // made.
                if (retrymap.get(videoId) == null || retrymap.get(videoId) <= 1) {
                    if (retrymap.get(videoId) == null) {
                        retrymap.put(videoId, 1);
                    } else {
                        retrymap.put(videoId, retrymap.get(videoId) + 1);
                    }
                    retrymap.put(videoId, retrymap.get(videoId) + 1);
                    getVideoDownloadUrl(downloadInfoBean, cid, videoId, node == 1 ? 2: 1, openStatus);
                }
            }

            @Override
            public void onComplete() {

            }

            // Only state 0 is handled; any other state ends the attempt with no retry and leaves
            // the retry count in place.
            public void handleResult(BaseModle<List<VideoUrlBean>> value) {
                switch (value.getState()) {

                    case 0:
                        if (value.getResInfo() != null && value.getResInfo().size() > 0) {
                            // Sorts ascending by definition and takes the second entry when it has
                            // a URL, else the first: definitions [3,1,2] sort to [1,2,3] and the
                            // entry with definition 2 is used.
                            Comparator comp = new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    VideoUrlBean v1 = (VideoUrlBean) o1;
                                    VideoUrlBean v2 = (VideoUrlBean) o2;
                                    if (v1.getVideoDefinition() < v2.getVideoDefinition()) {
                                        return -1;
                                    } else if (v1.getVideoDefinition() == v2.getVideoDefinition()) {
                                        return 0;
                                    } else if (v1.getVideoDefinition() > v2.getVideoDefinition()) {
                                        return 1;
                                    }
                                    return 0;
                                }
                            };
                            Collections.sort(value.getResInfo(), comp);
                            String downurl = "";
                            if (value.getResInfo().size() > 1 && value.getResInfo().get(1) != null && !TextUtils.isEmpty(value.getResInfo().get(1).getVideoUrl())) {
                                downurl = value.getResInfo().get(1).getVideoUrl();
                            } else {
                                downurl = value.getResInfo().get(0).getVideoUrl();
                            }


                            // A usable address clears the retry count before the download
                            // restarts.
                            retrymap.remove(videoId);
                            downloadVideo(downurl, downloadInfoBean, node);
                        } else if (retrymap.get(videoId) != null && retrymap.get(videoId) <= 1) {
                            // An empty result also counts as a failure and switches node while
                            // the count allows.
                            retrymap.put(videoId, retrymap.get(videoId) + 1);
                            getVideoDownloadUrl(downloadInfoBean, cid, videoId, node == 1 ? 2:1, openStatus);
                        }

                        break;

                    default:

                        break;
                }
            }
        };
        observable.subscribeOn(Schedulers.io())
                .compose(this.<BaseModle<List<VideoUrlBean>>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    /**
     * description ：下载视频
     */
    private void downloadVideo(String path, DownloadInfoBean downloadInfoBean, final int node) {
        // Restarts the bean from scratch on the new address: any partial file at the save path is
        // deleted, then the URL and node are stored on the bean before isHaveDowding hands it back
        // to the download helper.
        File mFile = new File(downloadInfoBean.getFileSavePath());
        long fileSize = 0;
        if (mFile.isFile() && mFile.exists()) {
            fileSize = mFile.length();
        }
        FileUtils.deleteFile(downloadInfoBean.getFileSavePath());

        retrymap.remove(downloadInfoBean.getVideoId());


        downloadInfoBean.setDownloadUrl(path);
        downloadInfoBean.setCurrentNode(node);

        Map<String, String> cacheparamr = new HashMap<String, String>();
        cacheparamr.put("videoId", String.valueOf(downloadInfoBean.getVideoId()));
        cacheparamr.put("skuId", String.valueOf(downloadInfoBean.getSkuId()));
        // The analytics event tags node 1 with one label and any other node with the other.
        cacheparamr.put("res", downloadInfoBean.getCurrentNode() == 1 ? "cc" : "letv");
        MobclickAgent.onEvent(this, "video_down_node", cacheparamr);
        try {
            // An error from the helper is logged and the list is still redrawn through message 0.
            VideoDownloadUtils.getInstance().isHaveDowding(downloadInfoBean);
        } catch (Exception e) {
            Log.e("NewDownloadActivity", " getLeDownloadUrl:" + e.toString());
        }
        handler.sendEmptyMessage(0);
    }


    /**
     * Each trace hook runs before the superclass call, so the trace engine records the event
     * before the base activity handles it.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the trace engine's application state monitor by the
        // activity's simple class name.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }
}
