// Stand-in for the Gensee live SDK's com.gensee.player.Player (live room player); only what the
// living SDK calls. There is no Gensee service here: joining reports join failure, and the calls
// that need a joined room report failure to their callback.
package com.gensee.player;

import android.content.Context;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public class Player {
    /** onJoin state when the room cannot be joined. */
    public static final int JOIN_FAILED = 6;
    private OnPlayListener listener;

    public void setGSVideoView(GSVideoView view) {
    }

    public void setGSDocViewGx(GSDocViewGx view) {
    }

    public void setOnChatListener(OnChatListener chatListener) {
    }

    public void join(Context context, InitParam param, OnPlayListener listener) {
        this.listener = listener;
        if (listener != null) listener.onJoin(JOIN_FAILED);
    }

    public void leave() {
        if (listener != null) listener.onLeave(0);
    }

    public void release(Context context) {
        listener = null;
    }

    public UserInfo getSelfInfo() {
        return null;
    }

    public void audioSet(boolean on) {
    }

    public void handUp(boolean up, OnTaskRet ret) {
        if (ret != null) ret.onTaskRet(false, -1, "not joined");
    }

    public void openMic(Context context, boolean open, OnTaskRet ret) {
        if (ret != null) ret.onTaskRet(false, -1, "not joined");
    }

    public void inviteAck(int mediaType, boolean accept, OnTaskRet ret) {
        if (ret != null) ret.onTaskRet(false, -1, "not joined");
    }

    public void reName(String name, OnTaskRet ret) {
        if (ret != null) ret.onTaskRet(false, -1, "not joined");
    }

    public void chatToPublic(ChatMsg msg, OnTaskRet ret) {
        if (ret != null) ret.onTaskRet(false, -1, "not joined");
    }
}
