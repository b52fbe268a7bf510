package com.evdanix.xntongji;

import android.content.Context;

import com.evdanix.config.AppConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Consultation statistics: each event (course line chosen, consultation started, chat left) is
 * posted in the background to the back end's xntongji/&lt;event&gt; (the address in the
 * app.local.api setting) with the app type, platform 1, channel and device id; the answer is not
 * used. register marks the registration source set by XnTongjiUtils.setRegisterParams as ready to
 * go out: RegisterInterceptor sends it with the next request and clears it.
 */
public class XnTongjiCall {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void register(Context context) {
        context.getSharedPreferences("xn_register", Context.MODE_PRIVATE).edit().putBoolean("ready", true).apply();
    }

    public static void chooseSkuSL(Context context, int skuId, String time, String userId) {
        send(context, "chooseSku", new FormBody.Builder()
                .add("skuId", String.valueOf(skuId)).add("time", time).add("userId", userId));
    }

    public static void consultation(Context context, int skuId, String scene, String position, String action,
                                    String serialNumber, String userId, String nickname, String mobile, String userState) {
        send(context, "consultation", new FormBody.Builder()
                .add("skuId", String.valueOf(skuId)).add("scene", text(scene)).add("position", text(position))
                .add("action", action).add("serialNumber", text(serialNumber)).add("userId", userId)
                .add("nickname", nickname).add("mobile", mobile).add("userState", userState));
    }

    public static void consultationOut(Context context, int skuId, String scene, String position, String serialNumber,
                                       int userId, String mobile, int studentId, String xnType) {
        send(context, "consultationOut", new FormBody.Builder()
                .add("skuId", String.valueOf(skuId)).add("scene", text(scene)).add("position", text(position))
                .add("serialNumber", text(serialNumber)).add("userId", String.valueOf(userId)).add("mobile", mobile)
                .add("studentId", String.valueOf(studentId)).add("xnType", xnType));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static void send(Context context, String event, FormBody.Builder form) {
        String host = System.getProperty("app.local.api");
        if (host == null) {
            return;
        }
        form.add("appType", String.valueOf(AppConfig.APP_TYPE)).add("platform", "1")
                .add("channel", XnTongjiUtils.getChannel(context)).add("deviceId", XnTongjiUtils.getDeciceId(context));
        Request request = new Request.Builder().url(host + "xntongji/" + event).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
