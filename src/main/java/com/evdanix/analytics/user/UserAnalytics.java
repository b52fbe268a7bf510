/*
 * Saves the given profile values in one batch to the private "user_analytics" SharedPreferences
 * file, opened through the Application that ApplicationHolder returns.
 */
package com.evdanix.analytics.user;

import android.content.Context;

import com.evdanix.tool_core.helper.ApplicationHolder;

/**
 * Profile of the current user for the statistics upload, kept in the "user_analytics" prefs.
 */
public class UserAnalytics {
    public static void setUserInfo(int userId, String mobile, String email, String studentName, String userName,
                                   String sex, String birthday, String address, String profession, String school) {
        // Every call rewrites all ten keys. apply() updates the in-memory prefs at once and writes
        // the file in the background. A null String passed to putString removes that key instead
        // of storing a value.
        ApplicationHolder.getApplication().getSharedPreferences("user_analytics", Context.MODE_PRIVATE).edit()
                .putInt("userId", userId)
                .putString("mobile", mobile)
                .putString("email", email)
                .putString("studentName", studentName)
                .putString("userName", userName)
                .putString("sex", sex)
                .putString("birthday", birthday)
                .putString("address", address)
                .putString("profession", profession)
                .putString("school", school)
                .apply();
    }
}
