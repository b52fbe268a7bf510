// Stand-in for the Gensee SDK's com.gensee.vod.VodSite (VOD service); only what the living SDK calls.
package com.gensee.vod;

import android.content.Context;

import com.gensee.taskret.OnTaskRet;

public class VodSite {
    /**
     * Reports success to the callback.
     */
    public static void init(Context context, OnTaskRet ret) {
        if (ret != null) {
            ret.onTaskRet(true, 0, "");
        }
    }
}
