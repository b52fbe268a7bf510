/*
 * Keeps each user's set of appointed FlowSessionIds as a JSON array in default SharedPreferences,
 * with one in-memory copy shared by all callers. loadAppointments fills that copy from storage and
 * records its user. addAppointment adds to the copy and rewrites the whole set under the given
 * user's key, so it relies on loadAppointments having run for the same user first.
 */
package com.evdanix.ssx.course.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashSet;

/**
 * <p>
 * 预约信息存储，使用SharedPreferences存放FlowSessionId Set集合
 * key的格式是ssx_appointment_live_{deviceId}{userId}
 * </p>
 */

public class AppointmentStore {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * While this set is non-empty and was loaded for the same user, loadAppointments returns it
     * and skips the stored JSON.
     */
    private static HashSet<Integer> cachedAppointments = new HashSet<>();

    private static String cachedUserId;

    /**
     * 读取FlowSessionId数据
     *
     * @param userId 用户Id
     * @return 预约中的FlowSessionId集合
     */
    public static HashSet<Integer> loadAppointments(Context context, String userId) {
        // The key joins the prefix, the device id and the user id with no separator, e.g. device
        // abc and user 42 give ssx_appointment_live_abc42.
        String json = getPreferences(context)
                .getString("ssx_appointment_live_" + NetworkUtils.getDeviceId2(context) + userId, "");
        // An empty cache is always re-read from storage, so for a user with no appointments the
        // stored value is parsed again on every call.
        if (cachedAppointments == null || cachedAppointments.isEmpty()
                || !TextUtils.equals(userId, cachedUserId)) {
            if (TextUtils.isEmpty(json)) {
                cachedAppointments = new HashSet<>();
            } else {
                Gson gson = new GsonBuilder().create();
                Type type = new TypeToken<HashSet<Integer>>() {
                }.getType();
                cachedAppointments = gson.fromJson(json, type);
            }
        }
        cachedUserId = userId;
        // Returns the cached set itself, so changes made by the caller alter the cache that
        // addAppointment later saves.
        return cachedAppointments;
    }

    /**
     * 保存FlowSessionId数据
     *
     * @param userId 用户Id
     * @param data   FlowSessionId集合
     */
    public static void saveAppointments(Context context, String userId, HashSet<Integer> data) {
        getPreferences(context).edit().putString(
                "ssx_appointment_live_" + NetworkUtils.getDeviceId2(context) + userId,
                new GsonBuilder().create().toJson(data))
                .apply();
    }

    /**
     * 添加预约FlowSessionId到集合
     *
     * @param userId          用户Id
     * @param flowSessionId   预约FlowSessionId
     */
    public static void addAppointment(Context context, String userId, int flowSessionId) {
        cachedAppointments.add(flowSessionId);
        saveAppointments(context, userId, cachedAppointments);
    }
}
