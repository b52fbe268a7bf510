// Stand-in for the Gensee SDK's com.gensee.vod.VodSite (VOD service); only what the living SDK calls.
package com.gensee.vod;

import android.content.Context;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.taskret.OnTaskRet;

import java.util.List;

public class VodSite {
    private OnVodListener vodListener;

    public interface OnVodListener {
        void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more);

        void onQaHistory(String vodId, List<QAMsg> list, int pageIndex, boolean more);

        void onVodObject(String vodId);

        void onVodErr(int errCode);

        void onVodDetail(VodObject vodObject);
    }

    public VodSite(Context context) {
    }

    public void setVodListener(OnVodListener listener) {
        this.vodListener = listener;
    }

    /**
     * The replay's id is its VOD object here: a replay id is found, none is an error.
     */
    public void getVodObject(InitParam param) {
        if (vodListener == null) return;
        String id = param == null ? null : param.getLiveId();
        if (id == null || id.isEmpty()) vodListener.onVodErr(-1);
        else vodListener.onVodObject(id);
    }

    /**
     * Reports success to the callback.
     */
    public static void init(Context context, OnTaskRet ret) {
        if (ret != null) {
            ret.onTaskRet(true, 0, "");
        }
    }
}
