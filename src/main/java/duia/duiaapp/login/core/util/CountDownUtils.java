/*
 * Runs a single shared countdown in whole seconds whose remaining time can be read from anywhere
 * through static state. Starting cancels any running timer first, ticks store the remaining
 * seconds, and finishing clears the count and stores 0 via LoginPrefs.setDownTime.
 */
package duia.duiaapp.login.core.util;

import android.os.CountDownTimer;

import duia.duiaapp.login.core.helper.LoginPrefs;

/**
 * 倒计时工具
 */

public class CountDownUtils {
    private static CountDownTimer timer;
    private static int remainingSeconds;

    public static void start(int second) {
        cancel();
        timer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The long is cast to int before dividing, so 59999 ms left gives 59.
                remainingSeconds = (int) millisUntilFinished / 1000;
            }

            @Override
            public void onFinish() {
                remainingSeconds = 0;
                LoginPrefs.setDownTime(0);
            }
        };

        timer.start();
    }

    public static void cancel() {
        // With no timer yet, remainingSeconds is left unchanged.
        if (timer != null) {
            timer.cancel();
            remainingSeconds = 0;
        }
    }

    public static int getRemainingSeconds() {
        return remainingSeconds;
    }
}
