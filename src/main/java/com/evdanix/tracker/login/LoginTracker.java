package com.evdanix.tracker.login;

import android.content.Context;

import com.evdanix.tool_core.helper.ApplicationHolder;

/**
 * Login statistics: the user id of each successful login, with its time and source, kept in the
 * "login_tracker" prefs for the statistics upload.
 */
public class LoginTracker {
    public static void onLogin(int userId, String scene, String position) {
        ApplicationHolder.getApplication().getSharedPreferences("login_tracker", Context.MODE_PRIVATE).edit()
                .putInt("userId", userId)
                .putLong("time", System.currentTimeMillis())
                .putString("scene", scene)
                .putString("position", position)
                .apply();
    }
}
