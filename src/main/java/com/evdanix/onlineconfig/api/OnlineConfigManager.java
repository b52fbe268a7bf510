package com.evdanix.onlineconfig.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Online config values (switches the server sends the app), kept in the "online_config" prefs.
 * init fetches them from the back end (the address in the app.local.api setting) in the
 * background; the getters read what was last received.
 */
public class OnlineConfigManager {
    public static final String PREFS_NAME = "online_config";
    private static final OnlineConfigManager INSTANCE = new OnlineConfigManager();
    private final OkHttpClient client = new OkHttpClient();

    public static OnlineConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The value last received for key, or "" when none was received.
     */
    public String getValue(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public String getConfig(Context context, String key) {
        return getValue(context, key);
    }

    /**
     * Same as getValue (the name the living SDK and the app's pages use).
     */
    public String getConfigParams(Context context, String key) {
        return getValue(context, key);
    }

    public String getConfigValue(Context context, String key) {
        return getValue(context, key);
    }

    public String startChat(Context context, String key) {
        return getValue(context, key);
    }

    public void updateOnlineConfig(Context context) {
        init(context);
    }

    /**
     * Asks the back end for this app's values (onlineconfig/getParams) and stores each one; a
     * failed request keeps the values already stored.
     */
    public void init(Context context) {
        String host = System.getProperty("app.local.api");
        if (host == null) {
            return;
        }
        final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Request request = new Request.Builder()
                .url(host + "onlineconfig/getParams?packageName=" + context.getPackageName()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    return;
                }
                JsonElement parsed;
                try {
                    parsed = new JsonParser().parse(body);
                } catch (JsonParseException e) {
                    return;
                }
                if (!parsed.isJsonObject()) {
                    return;
                }
                JsonObject answer = parsed.getAsJsonObject();
                if (answer.has("resInfo") && answer.get("resInfo").isJsonObject()) {
                    SharedPreferences.Editor editor = prefs.edit();
                    for (Map.Entry<String, JsonElement> entry : answer.getAsJsonObject("resInfo").entrySet()) {
                        if (entry.getValue() != null && entry.getValue().isJsonPrimitive()) {
                            editor.putString(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                    editor.commit();
                }
            }
        });
    }
}
