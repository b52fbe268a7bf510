/*
 * Tracks how long the app stays in the background, so that a logged-in user sees TimeoutDialog on
 * return. registerCallbacks must run first. After that, each activity stop that leaves the app out
 * of the foreground starts a five-minute timer, and its TimeoutRunnable sets inBackground when it
 * fires. The next resume cancels any pending timer, shows the dialog if inBackground is set and
 * the user is logged in, and then clears inBackground. All state lives in the companion and is
 * shared by every activity.
 */
package duia.duiaapp.login.core.helper

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log

import duia.duiaapp.login.core.view.TimeoutDialog

class LoginLifecycleHelper {
    companion object LifecycleCompanion {
        private var timeoutFlag: Boolean = false
        /**
         * True only after the timer has fired, meaning five minutes out of the foreground, not
         * merely backgrounded.
         */
        private var inBackground: Boolean = false
        /**
         * Matched as a substring of the package plus local class name; null falls back to
         * MainActivity.
         */
        private var mainActivityName: String? = null

        /**
         * Non-null while a timeout is pending. It stops startTimer from posting twice and stops
         * TimeoutRunnable from acting after a cancel.
         */
        private var timerHandler: Handler? = null

        /**
         * 页面事件管理类
         * 可用于统计每个页面的停留时间，比如超过一定的时间，则弹出登录提示框
         */
        fun registerCallbacks(application: Application?) {
            // A null application is ignored; each call registers one more callbacks instance.
            application?.let {
                it.registerActivityLifecycleCallbacks(LifecycleCallbacks())
            }
        }
        fun setTimeoutFlag(timeoutFlag: Boolean ) {
            this.timeoutFlag  = timeoutFlag
        }
        fun isInBackground(): Boolean {
            return inBackground
        }

        fun setInBackground(inBackground: Boolean) {
            this.inBackground = inBackground
        }
        fun setMainActivityName(mainActivityName: String?) {
            this.mainActivityName = mainActivityName
        }

        fun getMainActivityName(): String? {
            return mainActivityName
        }

        private fun onStopped(activity: Activity) {
            // Moving between the app's own activities keeps the process in the foreground, so no
            // timer starts.
            val isFrontDesk = isAppInForeground(activity)
            if (isFrontDesk) {
                Log.e("LoginLifecycleHelper", "(onStopped:${Thread.currentThread().stackTrace[2].lineNumber}) ---> 没进入后台")
                timeoutFlag = false
            } else {
                Log.e("LoginLifecycleHelper", "(onStopped:${Thread.currentThread().stackTrace[2].lineNumber}) ---> 进入后台")
                timeoutFlag = true
                startTimer()
            }
        }

        private fun onDestroyed(activity: Activity) {
            val cls = ("${activity.packageName}.${activity.localClassName}")
            // Example: package com.a with local class ui.MainActivity gives com.a.ui.MainActivity,
            // which contains MainActivity, so the timer is cancelled.
            val isMainActivity = cls.contains((mainActivityName ?: "MainActivity"))
            if (isMainActivity) {
                cancelTimer()
            }
        }

        private fun onResumed(activity: Activity) {
            // Cancelling first means a pending timeout can no longer fire once the user is back.
            cancelTimer()
            if (isInBackground() && UserInfoHelper.getInstance().isLogin()) {
                Log.e("LoginLifecycleHelper", "(onResumed:${Thread.currentThread().stackTrace[2].lineNumber}) 打开页面超时")
                TimeoutDialog(activity).show()
            } else {
                Log.e("LoginLifecycleHelper", "(onResumed:${Thread.currentThread().stackTrace[2].lineNumber}) 打开页面未超时或未登录")
            }
            setInBackground(false)
        }

        private fun startTimer() {
            // While a timer is pending, later stops keep the first deadline instead of restarting
            // it.
            if (timerHandler == null) {
                timerHandler = Handler()
                // 1000 * 60 * 5 is 300000 ms, or five minutes, posted on the looper of the calling
                // thread.
                timerHandler?.postDelayed(TimeoutRunnable.instance, 1000 * 60 * 5)
            }
        }

        private fun cancelTimer() {
            timerHandler?.removeCallbacksAndMessages(null)
            timerHandler = null
        }

        private fun isAppInForeground(activity: Activity): Boolean {
            val am = activity.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val packageName = activity.applicationContext.packageName
            val appProcesses = am.runningAppProcesses
            // A null process list counts as not in the foreground, so the timer starts.
            if (appProcesses != null) {
                for (appProcess in appProcesses) {
                    if (appProcess.processName == packageName && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true
                    }
                }
            }
            return false
        }

        class TimeoutRunnable : Runnable {
            override fun run() {
                if (timerHandler != null) {
                    Log.e("LoginLifecycleHelper", "(startTimer:${Thread.currentThread().stackTrace[2].lineNumber}) 超时了")
                    setInBackground(true)
                }
            }
            companion object {
                @JvmField
                val instance = TimeoutRunnable()
            }
        }

        class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                onResumed(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                onStopped(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                onDestroyed(activity)
            }
        }
    }
}
