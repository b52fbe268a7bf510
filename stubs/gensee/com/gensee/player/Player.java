// Stand-in for the Gensee live SDK's com.gensee.player.Player (live room player); only what the
// living SDK calls. A room id is enough to join (no id: the join fails); the room then counts this
// one viewer. endLive is the streaming server's side: the teacher stops the class and the joined
// player leaves with the "stopped" reason. Calls that need more of the service report failure.
package com.gensee.player;

import android.content.Context;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public class Player {
    /** onJoin states: joined, and the room cannot be joined. */
    public static final int JOIN_OK = 6;
    public static final int JOIN_FAILED = 10;
    /** onLeave reason when the class has been stopped. */
    public static final int LEAVE_STOPPED = 4;
    private static Player joined;
    private OnPlayListener listener;

    /** The teacher stops the class: the joined player leaves. */
    public static void endLive() {
        if (joined != null && joined.listener != null) joined.listener.onLeave(LEAVE_STOPPED);
    }

    public void setGSVideoView(GSVideoView view) {
    }

    public void setGSDocViewGx(GSDocViewGx view) {
    }

    public void setOnChatListener(OnChatListener chatListener) {
    }

    public void join(Context context, InitParam param, OnPlayListener listener) {
        this.listener = listener;
        if (listener == null) return;
        if (param == null || param.getLiveId() == null || param.getLiveId().isEmpty()) {
            listener.onJoin(JOIN_FAILED);
            return;
        }
        joined = this;
        listener.onJoin(JOIN_OK);
        listener.onRosterTotal(1);
    }

    public void leave() {
        if (listener != null) listener.onLeave(0);
    }

    public void release(Context context) {
        if (joined == this) joined = null;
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
