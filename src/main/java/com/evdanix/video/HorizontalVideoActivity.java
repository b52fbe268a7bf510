/*
 * Plays one lecture video full screen in landscape, either from a local file or from stream
 * addresses fetched from a remote service, and reports viewing progress through a local broadcast.
 * initResources fills the ids, resume point, line (player_type) and video type from intent extras
 * and online config, and initView depends on those fields, so initResources must run first. After
 * 800 ms initView either plays videoPath or calls getVideoUrl. A failed or empty fetch switches
 * the line once through errorChangeData and retries, and a second failure shows an error view.
 * onPause saves progress, a connectivity receiver reacts to non-WiFi networks, and addDownloadList
 * queues the lecture for offline download.
 */
package com.evdanix.video;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.video.api.RetrofitClients;
import com.evdanix.video.base.BaseActivity;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.download.manager.DownloadHelper;
import com.evdanix.video.download.manager.DownloadManager;
import com.evdanix.video.ijk.LandIjkVideoView;
import com.evdanix.video.utils.DateUtils;
import com.evdanix.video.utils.SpUtils;
import com.evdanix.video.utils.ToastHelper2;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.support.annotation.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Description: 横屏播放
 */
@NBSInstrumented
public class HorizontalVideoActivity extends BaseActivity implements TraceFieldInterface{
    private LandIjkVideoView mVideoView;
    private String courseName;
    private String chapterName;
    private int lectureId;
    private int studentId;
    private int classId;
    private int courseId;
    private int userId;
    /**
     * When true, initView plays videoPath directly and never calls getVideoUrl, and the
     * connectivity receiver skips its non-WiFi toast.
     */
    private boolean isCacheVideo = false;
    private int type;
    private String path;
    private String videoPath = "";
    /**
     * When true, the line comes from online config instead of an extra, the view gets its K12 mode
     * and layout, and closing the mobile-data popup does not finish the activity.
     */
    private boolean isK12 = false;
    private int int_id;

    /**
     * 保存视频时长进度
     */
    private int lastVideoLength;    //上一个视频时间长度
    /**
     * Held in seconds: initView multiplies it by 1000 for setLastPosition, and savePosition
     * reports the current position divided by 1000.
     */
    private int watchProgress;  //当前观看进度
    /**
     * Also in seconds. savePosition only raises it, or sets it to the full duration once the
     * lecture is marked finished.
     */
    private int lastMaxProgress;    //上一次的最大观看进度
    private int isFinish = 0;//是否看完
    /**
     * Percent watched, passed in by the caller. A value of 100 resets the resume point to the
     * start.
     */
    private int progress;
    private Context context;
    private InputMethodManager im;
    /**
     * Either 1 or 2 after initResources on the K12 path. errorChangeData swaps it before the
     * single retry.
     */
    private int player_type; // 线路
    private int videoType;
    private int isSitInOnLesson;
    private String mVersionId;
    private String mGradeId;
    private String mChapterId;
    private String mLessonId;

    private ToastHelper2 toastHelper = new ToastHelper2();
    /**
     * Set by the first errorChangeData call. After that, any further fetch failure shows an error
     * view instead of switching lines again.
     */
    private boolean haserrorchange = false;
    public PopupWindow popChooseDialog = null;

    /**
     * Replaced as a whole by the list from a successful response, and handed to the view only when
     * that list is non-empty.
     */
    private List<VideoUrlBean> videoUrlList = new ArrayList<VideoUrlBean>();

    @Override
    public void setContentLayout() {
        // The toast helper is initialised with the application context before any toast can be
        // shown. Later calls re-init it with the activity just before showing a toast.
        new ToastHelper2().init(getApplication());
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_horizontal);
        context = this;
    }

    @Override
    public void initResources() {
        // The native player libraries must be loaded before any player is created. profileBegin is
        // paired with profileEnd in onDestroy.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        DownloadManager.getInstance().start();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy, so it is active for the whole life of the
        // activity.
        registerReceiver(mReceiver, filter);
        im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // An empty value and "1" both give type 1, and any other value gives 2. For example, "3"
        // gives 2.
        String cacheVideoType = OnlineConfigManager.getInstance().getConfigParams(HorizontalVideoActivity.this, "videoType");
        if (cacheVideoType.isEmpty()) {
            videoType = 1;
        } else {
            if (cacheVideoType.equals("1")) {
                videoType = 1;
            } else {
                videoType = 2;
            }
        }

        studentId = getIntent().getIntExtra("studentId", 0);
        userId = getIntent().getIntExtra("userId", 0);
        classId = getIntent().getIntExtra("classId", 0);
        courseId = getIntent().getIntExtra("courseId", 0);
        isSitInOnLesson = getIntent().getIntExtra("isSitInOnLesson", 0);
        courseName = getIntent().getStringExtra("courseName");
        chapterName = getIntent().getStringExtra("chapterName");
        lastVideoLength = getIntent().getIntExtra("lastVideoLength", 0);
        watchProgress = getIntent().getIntExtra("watchProgress", 0);
        lastMaxProgress = getIntent().getIntExtra("lastMaxProgress", 0);
        isFinish = getIntent().getIntExtra("isFinish", 0);
        // The lecture id arrives as a string and is parsed here. A missing or non-numeric extra
        // makes Integer.valueOf throw NumberFormatException, which aborts setup.
        lectureId = Integer.valueOf(getIntent().getStringExtra("lectureId"));
        isCacheVideo = getIntent().getBooleanExtra("isCacheVideo", isCacheVideo);
        videoPath = getIntent().getStringExtra("videoPath");
        type = getIntent().getIntExtra("type", 1);
        isK12 = getIntent().getBooleanExtra("isK12", false);
        mVersionId = getIntent().getStringExtra("VersionId");//版本id
        mGradeId = getIntent().getStringExtra("GradeId");//年级id
        mChapterId = getIntent().getStringExtra("ChapterId");//章节id
        mLessonId = getIntent().getStringExtra("LessonId");//课程id
        progress = getIntent().getIntExtra("progress", 0);
        if (progress == 100) {
            /**
             * 进度等于100 意味着第一次播放完毕
             * 播放位置设置为0
             */
            watchProgress = 0;
        }
        // K12 courses read the line from online config using the same empty/"1"/other rule as
        // videoType. Other courses must pass a numeric "player_type" string extra.
        if (isK12){
            String cacheVideoRoute = OnlineConfigManager.getInstance().getConfigParams(HorizontalVideoActivity.this, "videoLine");
            if (cacheVideoRoute.isEmpty()) {
                player_type = 1;
            } else {
                if (cacheVideoRoute.equals("1")) {
                    player_type = 1;
                } else {
                    player_type = 2;
                }
            }
        }else {
            player_type = Integer.valueOf(getIntent().getStringExtra("player_type")); // 线路
        }

    }

    @Override
    public void initView() {
        mVideoView = (LandIjkVideoView) findViewById(R.id.video_view);
        mVideoView.setIsK12(isK12);
        if (isK12) {
            mVideoView.enableK12Mode();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();

        ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
        // This is a worked example of the fit. A 2160x1080 screen has a ratio of 2.0, which is
        // above 1.78, so the view becomes 1920x1080 (1080*16/9). A 1920x1080 screen is exactly
        // 16:9, not above it, so the view fills the screen.
        if (screenWidth * 1.0 / screenHeight > (16 * 1.0 / 9)) {// 宽高比超过16:9时按高度适配
            layoutParams.width = (screenHeight * 16) / 9;
            layoutParams.height = screenHeight;
        } else {
            layoutParams.width = screenWidth;
            layoutParams.height = screenHeight;
        }
        mVideoView.setLayoutParams(layoutParams);
        mVideoView.setTitle(courseName);

        if (isCacheVideo) {
            mVideoView.setShowDis(false);
        }
        // The start is posted to the handler so that onDestroy's removeCallbacksAndMessages
        // cancels it if the activity closes within the 800 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoView.setLastPosition(watchProgress * 1000);
                if (isCacheVideo) {
                    mVideoView.setDataSource(videoPath);
                } else {
                    getVideoUrl();
                }
            }
        }, 800);
        if (isK12) {
            mVideoView.adjustK12Layout();
        }

    }

    @Override
    public void initOpration() {

    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 视频播放网络请求接口方法
     */
    private void getVideoUrl() {
        // With no network nothing happens, so no error view and no line switch are triggered.
        if (DateUtils.isNetworkAvailable(context)) {
            // The request sends the course, lecture, current line and video type, plus a constant
            // 1. After a line switch, this call uses the new player_type.
            Observable<BaseModle<List<VideoUrlBean>>> observable = RetrofitClients.getKetangVideoService(context)
                    .getVideoUrls(courseId, lectureId, player_type, videoType, 1);
            Observer observer = new Observer<BaseModle<List<VideoUrlBean>>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(BaseModle<List<VideoUrlBean>> videoUrlModle) {
                    // State 0 with a non-empty list is the only success path. An empty list, any
                    // other state, and onError all follow the same rule: the first failure
                    // switches the line, and later failures show the error view.
                    switch (videoUrlModle.getState()) {
                        case 0:
                            Log.e("horvideourl", "onnext 0");
                            videoUrlList = videoUrlModle.getResInfo();
                            mVideoView.setShowDis(true);
                            if (videoUrlList.size()>0) {
                                    mVideoView.setVideoUrlList(videoUrlList);
                            } else {
                                if (!haserrorchange) {
                                    errorChangeData();
                                } else {
                                    if (mVideoView!=null) {
                                        mVideoView.showErrorView();
                                    }
                                }
                            }
                            break;
                        default:
                            Log.e("horvideourl", "-1"+videoUrlModle.getStateInfo());
                            if (!haserrorchange) {
                                errorChangeData();
                            } else {
                                if (mVideoView!=null) {
                                    mVideoView.showErrorView();
                                }
                            }
                            break;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("horvideourl", "视频播放接口失败:" + e.toString());
                    if (!haserrorchange) {
                        errorChangeData();
                    } else {
                        if (mVideoView!=null) {
                            mVideoView.showErrorView();
                        }
                    }
                }

                @Override
                public void onComplete() {

                }
            };

            // The request runs on the IO scheduler and the observer runs on the main thread, which
            // is needed because it touches the view. bindToLifecycle ties the subscription to the
            // activity lifecycle.
            observable.subscribeOn(Schedulers.io()).compose(HorizontalVideoActivity.this.<BaseModle<List<VideoUrlBean>>>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

        }
    }

    /**
     * 发送请求，线路更改
     */
    public void errorChangeData() {
        Log.e("horvideoplay", "errorchangedata");
        if (haserrorchange) {
            mVideoView.showLineErrorView();
        } else {
            haserrorchange = true;
            if (player_type == 1) {
                player_type = 2;
            } else {
                player_type = 1;
            }
            playLetvAfterChange();
        }
    }

    /**
     * 视频线路改变后的播放地址
     */
    public void playLetvAfterChange() {
        // When path is empty, the addresses are fetched again on the new line if the device is
        // online, and otherwise the error view is shown. A non-empty path is played directly.
        Log.e("horvideoplay", "playLetvAfterChange");
        mVideoView.prepareLineChange();
        if (TextUtils.isEmpty(path)) {
            if (DateUtils.isNetworkAvailable(context)) {
                getVideoUrl();
            } else {
                if (mVideoView!=null) {
                    mVideoView.showErrorView();
                }
            }
        } else {
            Log.e("horvideoplay", path);
            mVideoView.setDataSource(path);
            mVideoView.setShowDis(false);
        }
    }

    /**
     * Public entry point for starting another address fetch on the current line.
     */
    public void netAndPlay() {
        getVideoUrl();
    }

    /**
     * 保存播放进度
     */
    public void savePosition() {
        // Milliseconds are converted to whole seconds by truncation, so 95,999 ms becomes 95.
        int currentposition = mVideoView.getCurrentPosition() / 1000;

        Intent intent = new Intent();

        // The intent targets a fixed receiver class in this package and carries an action built
        // from the package name. Its extras use the keys that initResources reads, plus watchTime.
        ComponentName componentName = new ComponentName(getPackageName(), getPackageName() + ".receiver.VideoProgressReceiver");
        intent.setComponent(componentName);
        intent.setAction(getPackageName() + ".intent.record");
        intent.putExtra("lectureId", lectureId);
        intent.putExtra("studentId", studentId);
        intent.putExtra("classId", classId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lastVideoLength", lastVideoLength);
        intent.putExtra("watchTime", mVideoView.getTime());

        // The furthest point only moves forward. Seeking back never lowers it.
        if (currentposition >= lastMaxProgress) {
            lastMaxProgress = currentposition;
        }

        // A finished lecture reports the full duration as its furthest point once the duration is known.
        if (isFinish == 1 && mVideoView.getDuration() > 0) {
            lastMaxProgress = mVideoView.getDuration() / 1000;
        }

        intent.putExtra("lastMaxProgress", lastMaxProgress);
        intent.putExtra("watchProgress", currentposition);
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("userId", userId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("chapterName", chapterName);
        intent.putExtra("isSitInOnLesson", isSitInOnLesson);
        intent.putExtra("type", type);

        // This is a worked example. At 30,500 ms of 61,000 ms, the value is ceil(50.0), which is
        // 50. At 30,600 ms it is ceil(50.16), which is 51. State 5 forces 100. When the duration
        // is still 0, no progress extra is sent.
        if (mVideoView.getDuration() > 0) {
            double progressJinDu = Math.ceil(100.0 * mVideoView.getCurrentPosition() / mVideoView.getDuration());
            // 状态5为播放完成
            intent.putExtra("progress", (int) (mVideoView.getmCurrentState() == 5 ? 100.0 : progressJinDu));
        }

        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resumeVideo();
        }
    }

    @Override
    protected void onPause() {
        // Playback is paused before saving so the position read by savePosition is stable. Every
        // pause, including the one before destruction, sends a progress broadcast.
        if (mVideoView != null) {
            mVideoView.pause();
        }
        savePosition();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks stops the delayed start from running against a player that is
        // being released.
        handler.removeCallbacksAndMessages(null);
        mVideoView.stopPlayback();
        mVideoView.releasePlayer(true);
        IjkMediaPlayer.native_profileEnd();
        if (mVideoView != null) {
            mVideoView.destroyVideo();
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {// 网络变化时暂停播放或提示
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver only reacts when an available network is not WiFi. If playing, it
            // pauses and shows the non-WiFi tip. If not playing and not a cached video, it shows a
            // toast. A lost network or WiFi is ignored.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.e("HorizontalVideoActivity", "网络状态已经改变");

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    String name = info.getTypeName();
                    Log.e("HorizontalVideoActivity", "当前网络名称：" + name);
                    if (!"WIFI".equals(name)) {
                        if (mVideoView.isPlaying()) {
                            mVideoView.pause();
                            if (mVideoView != null) {
                                mVideoView.showNonWifiTip();
                            }
                        } else {
                            if (!isCacheVideo) {
                                toastHelper.init(HorizontalVideoActivity.this);
                                ToastHelper2.show(getString(R.string.allow234_warn4));
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Read by savePosition. A value of 1 makes the reported furthest point equal to the full
     * duration when it is known.
     */
    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }


    /**
     * Opens the exercise screen through a URI intent with a package-based action, passing the
     * lecture id and the version, grade, chapter and lesson ids. finish then triggers onPause,
     * which saves progress.
     */
    public void gotoPractise() {
        Intent i = new Intent("android.intent.action.VIEW", Uri.parse("exercises://8888:8888/ExercisesActivity"));
        i.setAction(getPackageName() + "ExercisesActivity");
        i.putExtra("KnowledgeId", lectureId);
        i.putExtra("versionId", mVersionId);
        i.putExtra("gradeId", mGradeId);
        i.putExtra("chapterId", mChapterId);
        i.putExtra("lessonId", mLessonId);
        i.putExtra("title", courseName);
        startActivity(i);
        finish();
    }


    /**
     * 缓存视频
     */
    public void addDownloadList() {
        // Offline shows a no-network toast. On WiFi the download starts. On other networks the
        // download starts only if the stored mobile-data flag is true, and otherwise the
        // explanatory popup is shown.
        if (DateUtils.isNetworkAvailable(context)) {
            if (!"WIFI".equals(DateUtils.getNetworkType(context))) {
                if (SpUtils.getBoolean(context, "is_start_234cache", false)) {
                    downloadVideo();
                } else {
                    showPopwindow();
                }
            } else {
                downloadVideo();
            }
        } else {
            toastHelper.init(HorizontalVideoActivity.this);
            ToastHelper2.show(context.getString(R.string.video_nonet));
        }
    }

    private void downloadVideo() {
        // Result states are 1 for queued, 2 for already cached and 3 for already in the queue. Any
        // other state shows nothing.
        DownloadManager.getInstance().addDownload(courseId, lectureId, 0, this.courseName, null, new DownloadHelper.AddDownloadCallback() {
                @Override
                public void onResult(int state, String msg) {
                    switch (state) {
                        case 1: //开启下载
                            toastHelper.init(HorizontalVideoActivity.this);
                            ToastHelper2.show("成功加入到下载列表");
                            break;
                        case 2: //课件已存在
                            toastHelper.init(HorizontalVideoActivity.this);
                            ToastHelper2.show("该视频已缓存");
                            break;
                        case 3: //课件下载队列已存在
                            toastHelper.init(HorizontalVideoActivity.this);
                            ToastHelper2.show("该视频已在下载队列中");
                            break;
                    }
                }
            });
    }


    /**
     * A full-screen popup is anchored to the video container. Pressing its button stores false
     * under "isgoonvideo", dismisses it, and closes the activity for non-K12 courses.
     */
    private void showPopwindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_runpt, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.runpt_title);
        TextView tvContent = (TextView) view.findViewById(R.id.runpt_content);
        TextView know = (TextView) view.findViewById(R.id.tv_pt_wifistate);
        tvTitle.setText("温馨提示");
        tvContent.setText("请在设置中打开\"使用2G/3G/4G网络开关\"");
        know.setText("知道了");
        popChooseDialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popChooseDialog.showAtLocation((View) findViewById(R.id.rl_video_view), Gravity.NO_GRAVITY, 0, 0);
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                SpUtils.putBoolean(HorizontalVideoActivity.this, "isgoonvideo", false);
                popChooseDialog.dismiss();
                if (!isK12) {
                    finish();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * Used only to post the delayed start in initView. It handles no messages of its own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These lifecycle overrides report activity events to the tracing agent before calling the
        // superclass.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }
}
