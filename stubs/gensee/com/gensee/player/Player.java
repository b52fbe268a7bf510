// Stand-in for the Gensee live SDK's com.gensee.player.Player (live room player); only what the
// living SDK calls. A room id is enough to join (no id: the join fails); the room then counts this
// one viewer, who gets its user info (the join's nickname, an id of its own) and may rename itself.
// A public chat message goes to the chat listeners of the room's other viewers; the sender hears
// only that it went out. endLive is the streaming server's side: the teacher stops the class and
// the joined player leaves with the "stopped" reason. Calls that need more of the service report
// failure.
package com.gensee.player;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    /** The joined players of each room, by room id. */
    private static final Map<String, List<Player>> ROOMS = new HashMap<>();
    private static long lastUserId;
    private OnPlayListener listener;
    private OnChatListener chatListener;
    private String room;
    private UserInfo self;

    /** The teacher stops the class: the joined player leaves. */
    public static void endLive() {
        if (joined != null && joined.listener != null) joined.listener.onLeave(LEAVE_STOPPED);
    }

    public void setGSVideoView(GSVideoView view) {
    }

    public void setGSDocViewGx(GSDocViewGx view) {
    }

    public void setOnChatListener(OnChatListener chatListener) {
        this.chatListener = chatListener;
    }

    public void join(Context context, InitParam param, OnPlayListener listener) {
        this.listener = listener;
        if (listener == null) return;
        if (param == null || param.getLiveId() == null || param.getLiveId().isEmpty()) {
            listener.onJoin(JOIN_FAILED);
            return;
        }
        joined = this;
        room = param.getLiveId();
        self = new UserInfo(param.getNickName(), ++lastUserId);
        synchronized (ROOMS) {
            if (!ROOMS.containsKey(room)) ROOMS.put(room, new ArrayList<Player>());
            ROOMS.get(room).add(this);
        }
        listener.onJoin(JOIN_OK);
        listener.onRosterTotal(1);
    }

    public void leave() {
        if (listener != null) listener.onLeave(0);
    }

    public void release(Context context) {
        if (joined == this) joined = null;
        synchronized (ROOMS) {
            if (room != null) ROOMS.get(room).remove(this);
        }
        listener = null;
        chatListener = null;
        room = null;
        self = null;
    }

    public UserInfo getSelfInfo() {
        return self;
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
        if (self != null) self = new UserInfo(name, self.getUserId());
        if (ret != null) ret.onTaskRet(self != null, self != null ? 0 : -1, self != null ? "" : "not joined");
    }

    public void chatToPublic(ChatMsg msg, OnTaskRet ret) {
        List<Player> viewers = new ArrayList<>();
        synchronized (ROOMS) {
            if (room != null) viewers.addAll(ROOMS.get(room));
        }
        for (Player viewer : viewers) {
            if (viewer != this && viewer.chatListener != null) viewer.chatListener.onChatWithPublic(msg);
        }
        if (ret != null) ret.onTaskRet(self != null, self != null ? 0 : -1, self != null ? "" : "not joined");
    }
}
