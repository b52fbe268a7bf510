/*
 * Saves the numeric environment code from VideoConfig under the "video_env" preference.
 */
package com.evdanix.video.utils;

import android.content.Context;

/**
 * 视频环境保存类
 *
 */

public class VideoEnvStore {
    private Context context = AppContextProvider.getContext();
    private int env;
    public void setEnv(int env) {
        this.env = env;
        SpUtils.putInt(context,"video_env",env);
    }
}
