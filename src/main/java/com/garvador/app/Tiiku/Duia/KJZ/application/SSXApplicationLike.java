/*
 * Starts the whole app from a Tinker-style application delegate. onBaseContextAttached installs
 * MultiDex and the patch loader first, and onCreate then configures crash reporting, payment,
 * statistics, chat, push, logging, video, live, course, login and other modules in one fixed
 * sequence. The api_env string read at the start of onCreate is kept in apiEnv and handed to most
 * modules so they choose the same server set; test, rdtest and every other value map to the
 * numeric codes 1, 2 and 3. Static fields hold the application, this delegate, the open-activity
 * list and a small login state. Local broadcast receivers and activity lifecycle callbacks are
 * registered near the end of onCreate, and those callbacks are removed in onTerminate.
 */
package com.garvador.app.Tiiku.Duia.KJZ.application;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdanix.config.AppConfig;
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper;
import com.evdanix.duiba.base_core.global.config.PushHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.logger.LogHelper;
import com.evdanix.module.init.config.ModuleInitHelper;
import com.evdanix.nps_sdk.core.NpsManager;
import com.evdanix.oaid.DuiaUniqueID;
import com.evdanix.onlineconfig.core.OnlineConfigEnv;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.qbankbase.manager.QBankFacade;
import com.evdanix.qbankbase.ui.base.QBankLifecycleCallbacks;
import com.evdanix.reportcrash.CrashReporter;
import com.evdanix.signature.SignatureNotInitException;
import com.evdanix.signature.SignatureUtils;
import com.evdanix.specialarea.App;
import com.evdanix.statistics.core.StatisticsHelper;
import com.evdanix.tool_core.util.PackageUtils;
import com.evdanix.video.utils.VideoConfig;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.xn.MeiQiaActivity;
import com.evdanix.xn.MeiqiaHelper;
import com.evdanix.xn.WebViewActivity;
import com.evdanix.xn.XNActivity;
import com.evdanix.xn.XNFullActivity;
import com.evdanix.xntongji.XnTongjiCall;
import com.evdanix.xntongji.XnTongjiUtils;
import com.evdanix.zhibo.config.ZhiboConfig;
import com.example.welcome_banner.WelcomeBannerHelper;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.stetho.Stetho;
import com.g.a.a.g;
import com.iflytek.cloud.SpeechUtility;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.bean.User;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.image.FrescoConfig;
import com.garvador.app.Tiiku.Duia.KJZ.image.StringUtils2;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;
import com.garvador.app.Tiiku.Duia.KJZ.receiver.LivingReceiver;
import com.garvador.app.Tiiku.Duia.KJZ.receiver.LoginReceiver;
import com.garvador.app.Tiiku.Duia.KJZ.receiver.QBankOpenZiXunReceiver;
import com.garvador.app.Tiiku.Duia.KJZ.receiver.VideoReceiver;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginConfigBuilder;
import duia.duiaapp.login.core.helper.LoginLifecycleHelper;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.OneKeyLoginHelper;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.helper.UserSyncHelper;
import duia.duiaapp.login.core.util.UrlUtils;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.image.config.ImageLoaderHelper;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.utils.LivingJumpAppUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import pay.clientZfb.CompanyConfig;
import pay.clientZfb.paypost.creater.Cet4Callback;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;
import pay.freelogin.WapLoginFreeUser;

/**
 * Application辅助类，将真正的Application类变成一个壳，将内容托管给这个辅助类
 */

public class SSXApplicationLike extends DefaultApplicationLike {
    public static final String LoginType = "205";
    /**
     * Set in onCreate before any module setup runs, so it is null until then; the payment
     * callback, Xlog path and many helpers read it.
     */
    public static Application ssxApplication;
    /**
     * Static login state shared by every caller; only logout and setUserInfo change it.
     */
    private static boolean isLogin;
    private static User userInfo;
    /**
     * Release channel used by statistics and payment; left empty when the channel is "debug",
     * otherwise it equals the channel name.
     */
    public String tongJiChannalName;
    public static final String TAG = "Tinker.SSXApplicationLike";
    public static boolean haveNewPatch = false;
    //所有未销毁的activity
    public static List<Activity> unDestroyActivityList = new ArrayList<>();
    /**
     * Static handle to the running delegate, assigned in onCreate next to ssxApplication.
     */
    public static SSXApplicationLike ssxApplicationLike;
    // The environment every module chooses its hosts by (the api_env setting; "local" is this machine).
    private String apiEnv;

    /**
     * Passes the Tinker launch parameters straight to DefaultApplicationLike; real setup waits for
     * onBaseContextAttached and onCreate.
     */
    public SSXApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                              long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before the static fields below are assigned, so these callbacks are in place
        // ahead of the other callbacks registered later.
        getApplication().registerActivityLifecycleCallbacks(new QBankLifecycleCallbacks());
        // Both statics are assigned before any initializer that reads them, such as the payment
        // callback's getContext.
        ssxApplicationLike=this;
        ssxApplication = getApplication();
        // Read once here because payment, statistics, live, video, push, login and the base
        // helpers all take this value.
        apiEnv = ssxApplication.getString(R.string.api_env);
        /**
         * buldy相关配置
         */
        String channelName = g.a(ssxApplication, "debug");
        // The same channel line goes to both the xlog-backed Log and the platform log.
        Log.e("walllqudao", channelName);
        android.util.Log.e("walllqudao",channelName);
        // For example, a "debug" channel yields an empty statistics channel, while a channel such
        // as "store1" is used unchanged.
        if(channelName.equals("debug")){
            tongJiChannalName="";
        }else{
            tongJiChannalName=channelName;
        }
        // Every patch stage only writes a log line; nothing here changes how the patch is applied.
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFile) {
                Log.i(TAG, "补丁下载地址" + patchFile);
            }
            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // The percentage is savedLength * 100 / totalLength, forced to 0 when totalLength
                // is 0 to avoid dividing by zero; 512 of 2048 bytes gives 25.
                Log.i(TAG, String.format(Locale.getDefault(), "",
                        Beta.strNotificationDownloading,
                        (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)));
            }

            @Override
            public void onDownloadSuccess(String msg) {
                Log.i(TAG, "补丁下载成功");
            }
            @Override
            public void onDownloadFailure(String msg) {
                Log.i(TAG, "补丁下载失败");
            }

            @Override
            public void onApplySuccess(String msg) {
                Log.i(TAG, "补丁应用成功");
            }

            @Override
            public void onApplyFailure(String msg) {
                Log.i(TAG, "补丁应用失败");
            }

            @Override
            public void onPatchRollback() {
                Log.i(TAG, "");

            }
        };
        // A "debug" channel marks this device as a development device and is also passed as
        // Bugly's debug flag further down.
        Bugly.setIsDevelopmentDevice(getApplication(), channelName.equals("debug"));
        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setAppPackageName(getApplication().getPackageName());
        strategy.setAppVersion(PackageUtils.getVersionName(getApplication().getPackageName()));
        // Crash reports start 10000 ms, that is ten seconds, after startup; ANR, native crash
        // monitoring and log upload are switched on next.
        strategy.setAppReportDelay(10000);
        strategy.setEnableANRCrashMonitor(true);
        strategy.setEnableNativeCrashMonitor(true);
        strategy.setBuglyLogUpload(true);
        Bugly.init(getApplication(), AppConfig.BUGLY_APP_ID, channelName.equals("debug") ? true : false, strategy);
        CrashReport.setUserSceneTag(ssxApplication, 51247);
        // A failed signature setup is only logged, so startup carries on without it.
        try {
            // 首先调用初始化函数
            SignatureUtils.init(getApplication(), AppConfig.APP_TYPE);
        } catch (SignatureNotInitException e) {
            Log.e("Application ", " erron msg:" + e.toString());
        }
        if(channelName.equals("debug")){
        }
        // Analytics gets the raw channel name, so a debug build reports "debug" here rather than
        // the empty statistics channel.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(ssxApplication,
                "", channelName));
        String processName = getProcessName(android.os.Process.myPid());
        // Live-module setup runs here, before payment, because it only needs apiEnv, which is
        // already read.
        initPermission(channelName);
        //支付实例化
        PayCreater.init(new PayCreater.PayBuilder()
                .setApi_env(apiEnv)
                .setCompany(CompanyConfig.Company.duia)
                .setAppID("")
                .setAppType(AppConfig.APP_TYPE)
                .setAppReleaseChannal(tongJiChannalName)
                .setCallBack(new Cet4Callback() {
                    @Override
                    public WapLoginFreeUser getWapLoginUser() {
                        // Built fresh on each call from the current user id, password and
                        // exemption token, so it reflects whoever is logged in when payment asks.
                        return new WapLoginFreeUser(UserInfoHelper.getInstance().getUserInfo().getId(),
                                UserInfoHelper.getInstance().getUserInfo().getPassword(), LoginPrefs.getExemptToken());
                    }

                    @Override
                    public android.content.Context getContext() {
                        return ssxApplication;
                    }

                    @Override
                    public void jumpToClass(Bundle bundle) {
                        // The bundle is ignored; this always just starts the main app.
                        CommonUtils.startDuiaApp(ssxApplication);
                    }

                    @Override
                    public void toGoodsDetail(String id) {
                    }

                    @Override
                    public void js_jumpToGoodsDetail(String id) {
                    }

                    @Override
                    public void js_jumpToGoodsList(String goodsType) {
                    }
                    @Override
                    public void paySuccess() {
                        // After a payment the user data is synced first, and only when that sync
                        // finishes is the refreshed VIP flag pushed to the question bank.
                        UserSyncHelper.syncUserData(new UserSyncHelper.SyncCallback() {
                            @Override
                            public void onFinished() {
                                QBankFacade.updateVip(UserSessionHelper.isVip());
                            }
                        });
                    }

                    @Override
                    public void login(Bundle bundle) {
                        // Started from the application context, which is why
                        // FLAG_ACTIVITY_NEW_TASK is added below; a non-activity context cannot
                        // start an activity without it.
                        Intent i = new Intent(getApplication().getBaseContext(), LoginActivity.class);
                        i.putExtra("scheme", bundle);
                        //埋点
                        bundle.putInt("", UserSessionHelper.getSkuIdOrNone());
                        // Tracking keys go into the same bundle attached as the "scheme" extra,
                        // marking the login as coming from the goods list.
                        bundle.putString("scene", "goods_list");
                        bundle.putString("position", "");
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ssxApplication.startActivity(i);
                    }

                })
                .build());

        // One code per environment: test gives 1, rdtest gives 2, and release, local or any other
        // value gives 3. The same code goes to online config, statistics and later the question
        // bank server switch.
        int API_ENV;
        if (apiEnv.equals("test")) {
            API_ENV = 1;
            OnlineConfigEnv.setApiEnv(1);
            // Statistics gets the app name joined with the channel, so a debug build reports only
            // the app name.
            StatisticsHelper.init(ssxApplication, 1, ssxApplication.getResources().getString(R.string.ssx_name) + "" + tongJiChannalName);
        } else if (apiEnv.equals("rdtest")) {
            API_ENV = 2;
            OnlineConfigEnv.setApiEnv(2);
            StatisticsHelper.init(ssxApplication, 2, ssxApplication.getResources().getString(R.string.ssx_name) + "" + tongJiChannalName);
            // rdtest initializes the module helper here as well; every environment initializes it
            // again with the same settings later in onCreate.
            ModuleInitHelper.init(new ModuleInitHelper.Builder().setApiEnv(apiEnv).setShowLog(true).setDebugMode(false).setUseCache(false).build());
        } else {
            API_ENV = 3;
            OnlineConfigEnv.setApiEnv(3);
            StatisticsHelper.init(ssxApplication, 3, ssxApplication.getResources().getString(R.string.ssx_name) + "" + tongJiChannalName);
        }
        OnlineConfigManager.getInstance().init(ssxApplication);
        //美洽
        meiQiaInit();
        keDaXunFeiInit();
        // Both native libraries must be loaded before the Xlog calls below, which are native
        // methods.
        System.loadLibrary("stlport_shared");
        System.loadLibrary("marsxlog");
        // Video logs are written under the app's external files/video/videolog directory with the
        // VideoLog prefix; console echo is switched on next.
        Xlog.appenderOpen(0, 0, "", Environment.getExternalStorageDirectory() + "/Android/data/" + ssxApplication.getPackageName() + "/files/video/videolog/", "VideoLog", "");
        Xlog.setConsoleLogOpen(true);
        // From here on, Log calls in this class, including the patch listener's, go through Xlog.
        Log.setLogImp(new Xlog());
        // Both path arguments are the same package-based "/log" path.
        LogHelper.getInstance().init(ssxApplication, StringUtils2.buildPath(ssxApplication.getApplicationInfo().packageName, "/log"), StringUtils2.buildPath(ssxApplication.getApplicationInfo().packageName, "/log"));
        String currentProcessName = getProcessName(ssxApplication, android.os.Process.myPid());
        // Fills the shared base-core helpers with environment, context, app type, stored course
        // line and user state.
        initbaseCore();
        //注册极光推送
        initJPush();
        //初始化图片
        ImageLoaderHelper.init(ssxApplication);
        // The banner module gets the environment, the current course line id, the app type and the
        // VIP flag as they stand at startup.
        WelcomeBannerHelper.init(ssxApplication, apiEnv, UserSessionHelper.getSkuId2(), AppConfig.APP_TYPE, UserSessionHelper.isVip());
        // 内存缓存参数
        Supplier<MemoryCacheParams> mainDiskCacheConfig = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return new MemoryCacheParams(
                        20 * 1024 * 1024,
                        50,
                        10 * 1024 * 1024,
                        10,
                        1024 * 1000);
            }
        };

        //初始化fresco加载图片
        Fresco.initialize(ssxApplication, FrescoConfig.config(ssxApplication));
        initVideo();
        // Receives the numeric environment code chosen above, not the apiEnv string.
        QBankFacade.switchServer(API_ENV);
        OnlineConfigManager ucss = OnlineConfigManager.getInstance();
        ucss.init(ssxApplication);
        // Any non-empty value other than "false" hides the consult button and customer service; an
        // empty result or "false" shows both, which is the default.
        String handScanTime = ucss.getConfigParams(ssxApplication, "");
        if (!TextUtils.isEmpty(handScanTime) && !handScanTime.equals("false")) { // 默认显示咨询按钮
            QBankFacade.setShowZiXun2(false);
            CustomerServiceHelper.INSTANCE.setIS_NEAD_CUSTOMER_SERVICE(false);
        } else {
            QBankFacade.setShowZiXun2(true);
            CustomerServiceHelper.INSTANCE.setIS_NEAD_CUSTOMER_SERVICE(true);
        }
        // Course-line state is refreshed here before the live and course modules read it.
        UserSessionHelper.refreshSku(ssxApplication);
        // The live module gets a stored int (1 when nothing is stored) and the environment.
        ZhiboConfig.init(ConfigPrefs.getInt(ssxApplication, "", 1), apiEnv);
        ZhiboConfig.setTypes(2, 1);
        ZhiboConfig.setDebug(false);
        // 课程（直播tab）：当前课程线和用户，课程的点击交给直播
        com.evdanix.ssx.course.CourseHelper.start(ssxApplication, AppConfig.APP_TYPE, apiEnv);
        com.evdanix.ssx.course.CourseHelper.setUserName(UserSessionHelper.getUserId());
        // Course line id comes from the "ssx_sku" preference, defaulting to 1.
        com.evdanix.ssx.course.CourseHelper.setSkuId(ConfigPrefs.getInt(ssxApplication, "ssx_sku", 1));
        // The value handed over as the token is the stored "ssx_skuName" string, falling back to
        // the question bank's course line name when none is stored.
        com.evdanix.ssx.course.CourseHelper.setToken(ConfigPrefs.getString(ssxApplication, "ssx_skuName", QBankFacade.getSkuName2()));
        // Clicks inside the course tab are delegated to this jumper, which passes them to the live
        // module.
        com.evdanix.ssx.course.CourseHelper.setCallback(new com.garvador.app.Tiiku.Duia.KJZ.image.LivingJumper());
        //登录配置
        OneKeyLoginHelper.getInstance().init(LoginConfigBuilder.builder()
                .setAppType(AppConfig.APP_TYPE)
                .setApiEnv(apiEnv)
                .setClientId("164")
                .setProductLine(2)
                .setHideQQLogin(false)
                .setPassSkuId(true)
                .setHasPay(false)
                .setCustomerPackage(true)
                .setOneKeyLogin(true)
                .setApplication(ssxApplication)
                .setHomeActivity("com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity"));
        // the login module's notice on return after five minutes away
        LoginLifecycleHelper.LifecycleCompanion.registerCallbacks(ssxApplication);
        //初始化nps
        NpsManager.getInstance().init(getApplication().getApplicationContext(), 0, Integer.parseInt(UserSessionHelper.getUserId()));
        // 云崩溃上报初始化
        if (!apiEnv.equals("release")) {
            // Cloud crash reporting runs only outside release.
            CrashReporter.getInstance().init(ssxApplication);
        }
        // On a launch where the stored flag is still false, for example the first one, only that
        // flag is written; on a later launch, with the flag true, "show_xn" is set to true.
        if (ConfigPrefs.getBoolean(ssxApplication, "", false)) {
            ConfigPrefs.putBoolean(ssxApplication, "show_xn", true);
        } else {
            ConfigPrefs.putBoolean(ssxApplication, "", true);
        }
        com.c.a.c_2.a(2);
        // 初始化Stetho
        Stetho.initializeWithDefaults(ssxApplication);
        // Alibaba Feedback
        FeedbackAPI.init(ssxApplication, AppConfig.FEEDBACK_APP_KEY, AppConfig.FEEDBACK_APP_SECRET);

        // Runs for every environment, after online config and video are set up.
        ModuleInitHelper.init(new ModuleInitHelper.Builder().setApiEnv(apiEnv).setShowLog(true).setDebugMode(false).setUseCache(false).build());
        // The field is initialized at declaration, so it is non-null here; onTerminate unregisters
        // the same instance.
        ssxApplication.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // Receivers are registered after login, question bank and video modules exist, so their
        // broadcasts have handlers.
        registReciver();
        //专区初始化
        initZhuanQu();
        DuiaUniqueID.Companion.getUniqueID().init(ssxApplication);
        // 小能咨询: the chat's login and the WeChat consult page of the current user and course line
        UserSessionHelper.initXnChat(ssxApplication);
    }

    //专区实现逻辑
    private void initZhuanQu() {
        // The special-area module is set up through its own entry object with the application.
        App app=new App();
        app.init(getApplication());
    }

    /**
     * Three receivers go through LocalBroadcastManager, so each hears only broadcasts sent inside
     * this process.
     */
    private void registReciver() {
        IntentFilter intentFilter = new IntentFilter();
        // 登录成功广播
        intentFilter.addAction(getApplication().getPackageName() + ".loginSuccess");
        // 注销账号成功广播
        intentFilter.addAction("duia.login.outside.logout.success");
        // The login receiver handles both the package-prefixed ".loginSuccess" action and the
        // logout action.
        android.support.v4.content.LocalBroadcastManager.getInstance(getApplication()).registerReceiver(new LoginReceiver(), intentFilter);
        // A fresh filter per receiver keeps one receiver's actions from reaching the next one.
        intentFilter = new IntentFilter();
        // This action is the bare package name, because an empty string is appended.
        intentFilter.addAction(getApplication().getPackageName() + "");
        android.support.v4.content.LocalBroadcastManager.getInstance(getApplication()).registerReceiver(new QBankOpenZiXunReceiver(), intentFilter);
        intentFilter = new IntentFilter();
        // 视频广播
        intentFilter.addAction(getApplication().getPackageName() + ".video");
        // Video events use the package name plus ".video".
        android.support.v4.content.LocalBroadcastManager.getInstance(getApplication()).registerReceiver(new VideoReceiver(), intentFilter);
    }

    /*baseCore */
    private void initbaseCore() {
        // Every base-core helper is filled from this class's state, so modules reading them see
        // the same environment and app type.
        ApiEnvHelper.INSTANCE.setAPI_ENV(apiEnv);
        ApplicationHelper.Companion.setMAppContext(ssxApplication);
        AppTypeHelper.INSTANCE.setAPP_TYPE(AppConfig.APP_TYPE);
        // Missing preferences give 0, 0 and an empty name; an id of 0 is treated below as "no
        // course line".
        int skuId = ConfigPrefs.getInt(ssxApplication, "", 0);
        int groupId = ConfigPrefs.getInt(ssxApplication, "", 0);
        String skuName = ConfigPrefs.getString(ssxApplication, "", "");
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(skuId);
        SkuHelper.INSTANCE.setGROUP_ID(groupId);
        SkuHelper.INSTANCE.setSKU_NAME(skuName);
        if (UserInfoHelper.getInstance().isLogin()) {
            UserHelper.INSTANCE.setUSERID(UserInfoHelper.getInstance().getUserId());
            // A null password is stored as an empty string so the helper never holds null.
            UserHelper.INSTANCE.setPASSWORD(UserInfoHelper.getInstance().getUserInfo().getPassword() == null ? "" : UserInfoHelper.getInstance().getUserInfo().getPassword());
            // With no stored course line (0) the user is never VIP; otherwise VIP means the user
            // owns that course line id.
            if (skuId != 0) {
                boolean isVip = UserInfoHelper.getInstance().hasSku(skuId);
                UserHelper.INSTANCE.setUSER_IS_SKUVIP(isVip);
            } else {
                UserHelper.INSTANCE.setUSER_IS_SKUVIP(false);
            }
        } else {
            // A logged-out user is stored as id 0 with an empty password and no VIP.
            UserHelper.INSTANCE.setUSERID(0);
            UserHelper.INSTANCE.setPASSWORD("");
            UserHelper.INSTANCE.setUSER_IS_SKUVIP(false);
        }
    }

    /**
     * Reads the process name from /proc/<pid>/cmdline; returns null on any read error, and returns
     * readLine's null for an empty file.
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // cmdline ends in NUL padding, and trim() removes characters up to space, NUL
                // included, so "com.app\0\0" becomes "com.app".
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The reader is closed on every path, including after an exception.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 初始化直播
     */
    private void initPermission(String channelName) {
        // Live broadcasts and app lifecycle tracking are registered before the live module itself
        // is created below.
        LivingJumpAppUtils.initBroadcastReceiver(getApplication(),new LivingReceiver());
        getApplication().registerActivityLifecycleCallbacks(LivingJumpAppUtils.AppLifecycle(getApplication()));
        if (!TextUtils.isEmpty(channelName) && !channelName.equals("debug")) {
        }
        // The live module needs only the environment and app type.
        LivingCreater.init(
                getApplication(),
                new LivingCreater.LivingBuilder()
                        .setApi_env(apiEnv)
                        .setAppType(AppConfig.APP_TYPE)
                        .build()
        );
    }

    private void meiQiaInit() {
        String userId;
        // A user id of "0" means no logged-in user, so the chat gets no id and no tag.
        if (UserSessionHelper.getUserId().equals("0")) {
            userId = null;
        } else {
            userId = UserSessionHelper.getUserId() + "";
        }
        int skuId = ConfigPrefs.getInt(ssxApplication, "", 1);
        String tagId = userId == null ? null : userId + skuId;

        MeiqiaHelper.initMeiqia(ssxApplication, String.valueOf(AppConfig.APP_TYPE), ssxApplication.getResources().getString(R.string.app_name), tagId,
                UserSessionHelper.getCurrentUser().getMobile(), UserInfoHelper.getInstance().getUserInfo().getUsername(),AppConfig.CUSTOMER_SERVICE_KEY);
        if (UserSessionHelper.isLoggedIn()) {
            // A logged-in user's picture URL is encoded before use; otherwise the avatar is
            // cleared with an empty string.
            MeiqiaHelper.setAvatar(ssxApplication, UrlUtils.encodeUrl(UserInfoHelper.getInstance().getUserInfo().getPicUrl()));
        } else {
            MeiqiaHelper.setAvatar(getApplication(), "");
        }
    }

    private void keDaXunFeiInit() {
        SpeechUtility.createUtility(getApplication(), "appid=YOUR_IFLYTEK_APP_ID");
    }

    /**
     * Looks the pid up among the running processes from ActivityManager; returns null when that
     * list is null or no entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 初始化推送
     */
    private void initJPush() {
        /**
         * 初始化
         */
        JPushInterface.setDebugMode(false);
        JPushInterface.init(ssxApplication);
        // Keeps only the single latest notification from this app in the notification bar.
        JPushInterface.setLatestNotificationNumber(ssxApplication, 1);
        // A HashSet, so any tag added twice, as several are below, is sent only once.
        Set<String> tagSet = new HashSet<>();
        tagSet.add("");
        if (apiEnv.equals("test")) {
            tagSet.add("dev");
            tagSet.add("");
        }
        boolean isVip = UserSessionHelper.isVip();
        int skuId = ConfigPrefs.getInt(ssxApplication, "", 1);
        if (isVip) {//如果是vip
            tagSet.add(skuId + "");
            tagSet.add("");
            if (apiEnv.equals("test")) {
                tagSet.add(skuId + "_dev");
                tagSet.add("");
                tagSet.add("OPEN_LIVE_" + skuId + "_dev");
                tagSet.add("OPEN_LIVECC_" + skuId + "_dev");
            } else {
                tagSet.add("OPEN_LIVE_" + skuId);
                tagSet.add("OPEN_LIVECC_" + skuId);
            }
        } else {//如果是非vip
            tagSet.add(skuId + "");
            tagSet.add("");
            if (apiEnv.equals("test")) {
                tagSet.add(skuId + "_dev");
                tagSet.add("");
                tagSet.add("OPEN_LIVE_" + skuId + "_dev");
                tagSet.add("OPEN_LIVECC_" + skuId + "_dev");
            } else {
                tagSet.add("OPEN_LIVE_" + skuId);
                tagSet.add("OPEN_LIVECC_" + skuId);
            }
        }
        //回帖的push
        if (PushHelper.Companion.getIS_RECEIVER_TOPIC_REPLY_PUSH()) {
            // Reply-push tags are added only when that push switch is on and a user is logged in.
            if (UserInfoHelper.getInstance().isLogin()) {
                tagSet.addAll(PushHelper.Companion.getTopicReplyJPushTags());
            }
        }
        //精华帖的push
        tagSet.addAll(PushHelper.Companion.getQualityTopicJpushTag());

        // The whole set is sent in one call; the callback only logs the result code and message.
        JPushInterface.setTags(ssxApplication, tagSet, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                android.util.Log.e("XXXXXX", code + "------" + s);
            }
        });
    }

    private void initVideo() {
        // Video setup uses mode 1, the current environment and app type, with logging off.
        VideoConfig.builder()
                .setMode(1)
                .setEnvironment(apiEnv)
                .setAppType(AppConfig.APP_TYPE)
                .setLogEnabled(false)
                .setAppKey(AppConfig.VIDEO_APP_KEY)
                .runOnFinish(new VideoConfig.OnFinishListener() {
                    @Override
                    public void onDone() {
                        // Runs once the video config is built and stores four base URLs chosen by
                        // environment; test and any unlisted value fall through to the test hosts.
                        String videoUrl = "";
                        String picUrl = "";
                        String secondVideoUrl = "";
                        String apiUrl = "";
                        if (apiEnv.equals("release")) {
                            secondVideoUrl = "https://ketang.api.edu.example/video/";
                            videoUrl = "https://ketang.api.edu.example/video/";
                            picUrl = "http://tu.edu.example";
                            apiUrl = "https://ketang.api.edu.example/";
                        } else if (apiEnv.equals("local")) {
                            // In the local environment all four URLs derive from the app.local.api
                            // system property, with "video/" appended for the two video URLs.
                            apiUrl = System.getProperty("app.local.api");
                            secondVideoUrl = apiUrl + "video/";
                            videoUrl = apiUrl + "video/";
                            picUrl = apiUrl;
                        } else if (apiEnv.equals("rdtest")) {
                            secondVideoUrl = "http://ketang.api.rd.edu.example/video/";
                            videoUrl = "http://ketang.api.rd.edu.example/video/";
                            picUrl = "http://tu.edu.example";
                            apiUrl = "http://ketang.api.rd.edu.example/";
                        } else {
                            secondVideoUrl = "http://ketang.api.test.edu.example/video/";
                            videoUrl = "http://ketang.api.test.edu.example/video/";
                            picUrl = "http://tu.test.edu.example";
                            apiUrl = "http://ketang.api.test.edu.example/";
                        }
                        VideoUtils.getInstance()
                                .saveApiUrls(videoUrl, picUrl, apiUrl, secondVideoUrl);
                    }
                }).build();
    }

    @Override
    public void onTerminate() {
        // Removes the callbacks registered in onCreate; Android calls onTerminate only in emulated
        // processes, so on real devices this does not run.
        ssxApplication.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        super.onTerminate();
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Exact class comparison, so a subclass of these consult activities does not match.
            if (activity.getClass() == MQConversationActivity.class
                    || activity.getClass() == MeiQiaActivity.class
                    || activity.getClass() == WebViewActivity.class
                    || activity.getClass() == XNFullActivity.class
                    || activity.getClass() == XNActivity.class) {
                // When a consult screen closes, its scene, position and serial number are read
                // back and reported with the user and course line details as a consultation exit.
                String scene = XnTongjiUtils.getScene(ssxApplication);
                String position = XnTongjiUtils.getPosition(ssxApplication);
                String serialNumber = XnTongjiUtils.getSerialNumber(ssxApplication);

                XnTongjiCall.consultationOut(ssxApplication,UserSessionHelper.getSkuIdOrNone(),scene,position,serialNumber+"",
                        UserSessionHelper.getUserIdOrNone(),UserSessionHelper.getMobile2(),UserSessionHelper.getExtraIdOrDefault(),UserSessionHelper.getXnType());
            }
        }
    };
    @TargetApi(14)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed right after the base context attaches, before the patch loader and
        // before onCreate, so classes in secondary dex files can load.
        MultiDex.install(base);

        // 安装tinker
        Beta.installTinker(this);
    }
    /**
     * Application Like 对退出方法处理
     */
    public void quit() {
        // Finishes every tracked activity, skipping null entries, then empties the shared list.
        for (Activity activity : unDestroyActivityList) {
            if (activity != null) {
                activity.finish();
            }
        }
        // Clearing drops the references so finished activities are not held by the static list.
        unDestroyActivityList.clear();
    }

    public void logout() {
        // Clears both static login fields; other code reading them sees a logged-out state
        // afterwards.
        userInfo = null;
        isLogin = false;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public User getUserInfo() {
        // Null before setUserInfo is called and after logout.
        return userInfo;
    }

    public void setUserInfo(User user) {
        // Only the user is stored; the isLogin flag is left as it was.
        userInfo = user;
    }
}
