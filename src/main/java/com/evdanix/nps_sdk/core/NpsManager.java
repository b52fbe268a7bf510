package com.evdanix.nps_sdk.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The NPS survey ("how likely would you recommend us", 0 to 10). init keeps the environment and
 * user; showNps asks the score, posts it to the back end's nps/submit (the address in the
 * app.local.api setting) and, for a detractor (0 to 6), broadcasts &lt;package&gt;.npsFeedbackShare
 * with nps_castType "nps_feedback" so the app opens its feedback page.
 */
public class NpsManager {
    private static final NpsManager INSTANCE = new NpsManager();
    private final OkHttpClient client = new OkHttpClient();
    private int apiEnv;
    private int userId;

    public static NpsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int apiEnv, int userId) {
        this.apiEnv = apiEnv;
        this.userId = userId;
    }

    public void showNps(final Context context, final int userId) {
        this.userId = userId;
        final String[] scores = new String[11];
        for (int i = 0; i <= 10; i++) {
            scores[i] = String.valueOf(i);
        }
        new AlertDialog.Builder(context)
                .setTitle("您有多大可能向朋友推荐我们？")
                .setItems(scores, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int score) {
                        submit(context, score);
                    }
                })
                .show();
    }

    void submit(Context context, int score) {
        String host = System.getProperty("app.local.api");
        if (host != null) {
            FormBody form = new FormBody.Builder().add("userId", String.valueOf(userId))
                    .add("score", String.valueOf(score)).add("env", String.valueOf(apiEnv)).build();
            client.newCall(new Request.Builder().url(host + "nps/submit").post(form).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        }
        if (score <= 6) {
            Intent intent = new Intent(context.getPackageName() + ".npsFeedbackShare");
            intent.setPackage(context.getPackageName());
            intent.putExtra("nps_castType", "nps_feedback");
            context.sendBroadcast(intent);
        }
    }
}
