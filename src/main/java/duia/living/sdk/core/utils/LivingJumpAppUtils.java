/*
 * Tracks activity lifecycle events in static state to close the live room activity or launch it
 * again as the user moves between screens. AppLifecycle builds callbacks that send create, resume,
 * stop and destroy events to onCreateActivity, onResumeActivity, onStopActivity and
 * onDestoryedActivity. classNameList holds the full names (package plus local class name) of
 * activities that were resumed and not yet stopped, in resume order. onCreateActivity reads the
 * last entry to decide whether the live room should come back, and onResumeActivity starts
 * LivingActivity when the remembered activity resumes. The add methods fill name lists, and these
 * only take effect for lifecycle events that happen after they are filled.
 */
package duia.living.sdk.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mars.xlog.Log;

import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.view.LivingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.validation.constraints.NotNull;

public class LivingJumpAppUtils {
    //记录当前任务栈的第一个Activity中的信息
    public static Activity TaskTopActivity;
    //记录当前栈中需要被销毁的Activity名
    private static List<String> classNameList = new ArrayList<>();
    //判断何时页面跳出时是否需要jump_living
    private static boolean jump_living = false;

    /**
     * Full name of the live room activity, stored when it is created while classNameList has
     * entries; onResumeActivity relaunches in the jump_living path only when this equals
     * livingClassName.
     */
    private static String jump_activity;
    //直播间Activity路径
    private static String livingClassName = "duia.living.sdk.living.play.view.LivingActivity";
    //记录需要被过滤的Activity名
    private static List<String> needFilterList = new ArrayList<>();
    //记录需要手动关闭悬浮框的Activity名
    private static List<String> needClosedFloatingView = new ArrayList<>();
    //记录被悬浮框遮挡的Activity名
    private static List<String> jumpLivingActivity = new ArrayList<String>();
    //记录当前初始Activity
    public static String className;
    /**
     * Read only in onCreateActivity; it starts true and nothing in this class changes it, so the
     * check there runs unless other code clears it.
     */
    public static boolean isFromBack = true;

    /**
     * 当创建一个Activity时
     *
     * @param mActivity
     */
    public static void onCreateActivity(@NotNull Activity mActivity) {
        try {
            TaskTopActivity = mActivity;
            // Rebuilt from the app package on every create, so the default value matters only
            // before the first activity is created; all later comparisons use this
            // package-prefixed form.
            livingClassName = mActivity.getPackageName() + ".duia.living.sdk.living.play.view.LivingActivity";
            //判断目标Activity是否需要关闭悬浮框
            if (needClosedFloatingView.size() > 0) {
                // The match uses contains, so a registered entry matches any activity whose full
                // name includes it as a substring, and each matching entry calls
                // shutLivingActivity again.
                for (String name : needClosedFloatingView) {
                    if (
                            (mActivity.getPackageName() + "." + mActivity.getLocalClassName()).contains(name)
                            ) {
                        shutLivingActivity();
                    }
                }
            }
            // Nothing here runs on the very first create, because classNameList is filled only in
            // onResumeActivity.
            if (classNameList.size() > 0) {
                // When the activity being created is the live room itself, the last resumed
                // activity is stored as className, the screen the live room was opened over.
                // Example: with classNameList [app.Main, app.Course], opening the live room stores
                // app.Course.
                if (livingClassName.equals(mActivity.getPackageName() + "." + mActivity.getLocalClassName())) {
                    jump_activity = mActivity.getPackageName() + "." + mActivity.getLocalClassName();
                    jump_living = false;
                    className = classNameList.get(classNameList.size() - 1);
                    // Entries are never removed from jumpLivingActivity, so a name is added only
                    // once here. The loop in onResumeActivity starts LivingActivity once per
                    // matching entry.
                    if (!jumpLivingActivity.contains(className)) {
                        jumpLivingActivity.add(className);
                    }
                }
                // If the last resumed activity is still the live room when a new activity is
                // created, jump_living is set so onResumeActivity can restart the live room once
                // className resumes.
                if (isFromBack) {
                    //当主播间在任务栈的第一位或者第二位的时候点击退出,如果处于退出stop时清空数据了，在创建再次判断
                    if (classNameList.get(classNameList.size() - 1).equals(livingClassName)){
                        jump_living = true;
                    } else if (classNameList.get(classNameList.size() - 1).equals(livingClassName)){
                        jump_living = true;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failure part way through leaves the
            // static state partly updated.
            e.printStackTrace();
        }
    }

    /**
     * 当Activity可见时
     *
     * @param mActivity
     */
    public static void onResumeActivity(@NotNull Activity mActivity, @NotNull Context mContext) {
        try {
            // Set when a filter match has just closed the live room, so the jump_living branch
            // below does not reopen it in the same call.
            boolean JumpLiving = false;
            // Appended before any check, so during these checks the resuming activity is the last
            // entry and the previous one sits at size minus 2.
            classNameList.add(mActivity.getPackageName() + "." + mActivity.getLocalClassName());
            //需要被过滤的页面List
            for (String name : needFilterList) {
                /*
                 * 直播间已经出栈,但直播间的退出动画会执行,
                 * 所以判断的是上一个页面,并关闭直播的页面
                 * */
                if (classNameList.size() > 1) {
                    // Example: if classNameList ends [app.Pay, app.Main] and app.Pay was
                    // registered with addFilterActivity, resuming app.Main closes the live room.
                    if (classNameList.get(classNameList.size() - 2).contains(name)) {
                        shutLivingActivity();
                        JumpLiving = true;
                    }
                }
            }
            // One-shot path: when the activity stored as className resumes, the live room is
            // started (only if jump_activity is the live room) and the flag is cleared; any other
            // resume leaves the flag set.
            if (jump_living) {
                if (className != null) {
                    if (className.equals(mActivity.getPackageName() + "." + mActivity.getLocalClassName())) {
                        if (!JumpLiving) {
                            if (livingClassName.equals(jump_activity)) {
                                // NEW_TASK is required because mContext is the context given to
                                // AppLifecycle, which need not be an Activity.
                                mContext.startActivity(new Intent(mContext, LivingActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                            jump_living = false;
                        }
                    }
                }
            } else {
                // Runs on every resume while jump_living is false: a registered activity that
                // resumes while livingIsShow is true starts the live room again.
                for (String name : jumpLivingActivity) {
                    if (name.equals(mActivity.getPackageName() + "." + mActivity.getLocalClassName()) && LVDataTransfer.getInstance().getDataBean().livingIsShow) {
                        mContext.startActivity(new Intent(mContext, LivingActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加需过滤Activity
     *
     * @param Activitys Activity路径
     */
    public static void addFilterActivity(@NotNull String... Activitys) {
        try {
            // Names are trimmed and appended without a duplicate check; onResumeActivity matches
            // them as substrings of the previous activity's full name.
            for (String activity : Activitys) {
                activity = activity.trim();
                needFilterList.add(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加需要手动手动关闭悬浮框的Activity
     *
     * @param Activitys Activity路径
     */
    public static void addClosedFloatingViewActivity(@NotNull String... Activitys) {
        try {
            // Trimmed and appended without a duplicate check; onCreateActivity matches them as
            // substrings of the new activity's full name.
            for (String activity : Activitys) {
                activity = activity.trim();
                needClosedFloatingView.add(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加被悬浮框遮挡的Activity
     *
     * @param Pactivity  当前app包名
     * @param Activitysr Activity路径
     */
    @Deprecated
    public static void addJumpLivingActivity(@NotNull String Pactivity, @NotNull String... Activitysr) {
        try {
            Pactivity = Pactivity.trim();
            for (String Activitys : Activitysr) {
                Activitys = Activitys.trim();
                // Stored as package plus dot plus name, the same full-name form that
                // onResumeActivity compares with equals, so the exact local class name must be
                // passed.
                jumpLivingActivity.add(Pactivity + "." + Activitys);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当一个Activity不可见时
     *
     * @param mActivity
     */
    public static void onStopActivity(@NotNull Activity mActivity) {
        try {
            // Drops every equal entry, so an activity resumed twice without a stop leaves no
            // copy in the list.
            classNameList.removeAll(Collections.singletonList(mActivity.getPackageName() + "." + mActivity.getLocalClassName()));
            //判断是否进入后台
            boolean bol = isAppOnForeground(mActivity);
            if (!bol) {
                LVDataTransfer.getInstance().getDataBean().isActiveFromTheBackground = false;
                LVDataTransfer.getInstance().getDataBean().isNeedJumpInn = true;
                Log.e("ACTIVITY", "enters background");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新实例化的时候来初始化页面
     */
    public static void initiateConfiguration(@NotNull Activity mActivity) {
        try {
            // An activity launched with the extra isFinish set to true closes at once, and
            // overridePendingTransition(0, 0) suppresses the exit animation so the finish is not
            // seen.
            boolean isFinish = mActivity.getIntent().getBooleanExtra("isFinish", false);
            if (isFinish) {
                mActivity.finish();
                //去除跳转动画
                mActivity.overridePendingTransition(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭直播间页面
     */
    public static void shutLivingActivity() {
        try {
            // Finishes every activity in the shared stackList; livingIsShow is cleared only when
            // the list had entries, so an empty or null list leaves the flag unchanged.
            if (LVDataTransfer.getInstance().getForeverData().stackList != null) {
                if (LVDataTransfer.getInstance().getForeverData().stackList.size() > 0) {
                    for (Activity at : LVDataTransfer.getInstance().getForeverData().stackList) {
                        at.finish();
                    }
                    LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭重播间页面
     */
    public static void shutRecordActivity() {
        try {
            // Same pattern as shutLivingActivity for stackRecordList, but no flag is changed
            // afterwards.
            if (LVDataTransfer.getInstance().getForeverData().stackRecordList != null) {
                if (LVDataTransfer.getInstance().getForeverData().stackRecordList.size() > 0) {
                    for (Activity at : LVDataTransfer.getInstance().getForeverData().stackRecordList) {
                        at.finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当被关闭的时候的操作
     */
    public static void onDestoryedActivity(String main, Activity mActivity) {
        try {
            String string = mActivity.getPackageName() + "." + mActivity.getLocalClassName();
            // Only the activity whose full name equals main triggers this; its destruction
            // finishes the live room and sets startlauncher.
            if (main.equals(string)) {
                shutLivingActivity();
                LVDataTransfer.getInstance().getDataBean().startlauncher = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断App是否处与前台状态
     *
     * @param context
     */
    public static boolean isAppOnForeground(Activity context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        // A null process list from getRunningAppProcesses counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        if (appProcesses == null) {
            return false;
        }

        // Only the process whose name equals the package name is considered, so a component
        // running in a separately named process does not count.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    /**
     * 生成监听各页面生命周期的回调
     */
    public static Application.ActivityLifecycleCallbacks AppLifecycle(@NotNull Context context) {
        // The returned callbacks take effect only once registered with an Application; started,
        // paused and save-state events do nothing.
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LivingJumpAppUtils.onCreateActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                LivingJumpAppUtils.onResumeActivity(activity, context);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                LivingJumpAppUtils.onStopActivity(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The main activity name is fixed here, so onDestoryedActivity closes the live
                // room only when that one activity is destroyed.
                LivingJumpAppUtils.onDestoryedActivity("com.evdanix.livingsdk.MainActivity", activity);
            }
        };
    }


    /**
     * 注册传递数据的框架
     */
    public static void initBroadcastReceiver(@NotNull Context context, @NotNull BroadcastReceiver broadcastReceiver) {

        // The receiver gets these actions only through LocalBroadcastManager, so senders must post
        // them with the same local manager.
        IntentFilter filter = new IntentFilter();
        filter.addAction("duia.living.outside.SCORE");
        filter.addAction("duia.living.outside.CURRICULUM");
        filter.addAction("duia.living.outside.SHARE_WECHAT");
        filter.addAction("duia.living.outside.SHARE_FRIENDCIRCLE");
        filter.addAction("duia.living.outside.SHARE_QQ");
        filter.addAction("duia.living.outside.SHARE_QZONE");
        filter.addAction("duia.living.outside.JUMP_LOGIN");
        filter.addAction("duia.living.outside.JUMP_REGISTER");
        filter.addAction("duia.living.outside.JUMP_CONSULTATION");
        filter.addAction("duia.living.outside.WATCH_LTIME");
        filter.addAction("duia.living.outside.WATCH_RTIME");
        filter.addAction("duia.living.outside.SEEOUT_LIVING");
        filter.addAction("duia.living.outside.SEEOUT_RECORD");
        // This action name is built from the package of ApplicationsHelper.context(), not from the
        // context argument.
        filter.addAction(ApplicationsHelper.context().getPackageName() + ".loginSuccess");
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter);

    }

}
