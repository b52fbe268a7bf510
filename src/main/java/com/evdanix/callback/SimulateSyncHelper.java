/*
 * Both public methods key the flag by the id UserInfoHelper gives when they are called.
 * doOynAction captures that id before the request, so a success is stored for the user who started
 * it even if another user logs in meanwhile. A failure leaves the flag unset, so a later call can
 * try again.
 */
package com.evdanix.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import duia.duiaapp.login.core.helper.UserInfoHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Syncs the logged-in user's mock-exam (simulate) times with the back end (simulate/sync at the
 * address in the app.local.api setting), once per user: a success is remembered in the
 * "simulate_sync" prefs. The callback runs on the main thread.
 */
public class SimulateSyncHelper {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("simulate_sync", Context.MODE_PRIVATE);
    }

    public static boolean isCheckedSimulateTime(Context context) {
        // For user 42 the key is "checked_42"; a user never synced reads as false.
        return prefs(context).getBoolean("checked_" + UserInfoHelper.getInstance().getUserId(), false);
    }

    public static void doOynAction(final Context context, final ActionCallback2 callback) {
        final int userId = UserInfoHelper.getInstance().getUserId();
        final Handler main = new Handler(Looper.getMainLooper());
        String host = System.getProperty("app.local.api");
        // In this case onError runs at once on the calling thread, not posted to the main thread
        // like the other outcomes.
        if (host == null) {
            callback.onError();
            return;
        }
        Request request = new Request.Builder().url(host + "simulate/sync")
                .post(new FormBody.Builder().add("userId", String.valueOf(userId)).build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(callback::onError);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Success needs a 2xx status and the exact text "state":0 somewhere in the body.
                boolean ok = response.isSuccessful() && response.body().string().contains("\"state\":0");
                response.close();
                if (ok) {
                    // commit() writes before the callback is posted, so the flag is already stored
                    // when onSuccess runs.
                    prefs(context).edit().putBoolean("checked_" + userId, true).commit();
                }
                main.post(ok ? callback::onSuccess : callback::onError);
            }
        });
    }
}
