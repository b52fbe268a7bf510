package com.bokecc.sskt.base.c;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Socket客户端，房间内的Socket事件在这里注册并分发处理
 *
 */

public abstract class RoomSocketClient extends BaseSocketClient
{
    /**
     * Separate tag, because the base class TAG is private.
     */
    private static final String TAG2 = RoomSocketClient.class.getSimpleName();


    /**
     * Called from connect after bindSocketEvents, once for each new socket. Each string must match
     * the server event name exactly. Renaming one changes which event reaches its handler.
     */
    @Override
    protected void registerHandlers()
    {
        // Listener fields are initialized when the object is constructed. connect runs later, so
        // none of them is null here.
        socket.a("chat_message", onChatMessageListener);
        socket.a("media_chat", onMediaChatListener);
        socket.a("publish_stream", onPublishStreamListener);
        socket.a("end_stream", onEndStreamListener);
        socket.a("room_user_count", onRoomUserCountListener);
        socket.a("announcement", onAnnouncementListener);
        socket.a("switch_settings", onSwitchSettingsListener);
        socket.a("room_context", onRoomContextListener);
        socket.a("kick_out", onKickOutListener);
        socket.a("speak_context", onSpeakContextListener);
        socket.a("start_rollcall", onStartRollcallListener);
        socket.a("rollcall_list", onRollcallListListener);
        socket.a("answer_rollcall", onAnswerRollcallListener);
        socket.a("page_change", onPageChangeListener);
        socket.a("animation_change", onAnimationChangeListener);
        socket.a("draw", onDrawListener);
        socket.a("switch_user_settings", onSwitchUserSettingsListener);
        socket.a("warn_teacher_selfdown", onWarnTeacherSelfdownListener);
        socket.a("room_timer", onRoomTimerListener);
        socket.a("start_vote", onStartVoteListener);
        socket.a("stop_vote", onStopVoteListener);
        socket.a("vote_result", onVoteResultListener);
        socket.a("speak_lock", onSpeakLockListener);
        socket.a("device_fail", onDeviceFailListener);
        socket.a("router",onRouterListener);
    }
    /**
     * Mutates the passed object by adding userId and value, then logs it and emits it as a JSON
     * string. emit only logs and drops the event when the socket is offline.
     */
    protected void emitSwitchUserSettings(JSONObject o, boolean zs, String userid) throws JSONException
    {
        o.put("userId",userid);
        // The boolean is sent as a string: true becomes "true", not a JSON boolean.
        o.put("value",String.valueOf(zs));
        Log.e(TAG2,!(o instanceof JSONObject)?o.toString():NBSJSONObjectInstrumentation.toString(o));
        emit("switch_user_settings",!(o instanceof JSONObject)?o.toString():NBSJSONObjectInstrumentation.toString(o));
    }

    /**
     * Like every listener here, this casts args[0] to String. A call with no arguments or a
     * non-String payload throws inside the callback.
     */
    protected io.a.c.a_2.a_3 onChatMessageListener = new io.a.c.a_2.a_3()
    {
        @Override
        public void call(Object... args)
        {
            onChatMessage((String) args[0]);
        }
    };

    /**
     * Receives the raw payload string. Parsing is left to the subclass.
     */
    protected abstract void onChatMessage(String data);


    protected io.a.c.a_2.a_3 onMediaChatListener = new io.a.c.a_2.a_3()
    {
        @Override
        public void call(Object... args)
        {
            onMediaChat((String) args[0]);
        }
    };

    protected abstract void onMediaChat(String data);


    protected io.a.c.a_2.a_3 onPublishStreamListener = new io.a.c.a_2.a_3()
    {
        @Override
        public void call(Object... args)
        {
            onPublishStream((String) args[0]);
        }
    };

    protected abstract void onPublishStream(String data);


    protected io.a.c.a_2.a_3 onEndStreamListener = new io.a.c.a_2.a_3()
    {
        @Override
        public void call(Object... args)
        {
            onEndStream((String) args[0]);
        }
    };

    protected abstract void onEndStream(String data);


    protected io.a.c.a_2.a_3 onRoomUserCountListener = new io.a.c.a_2.a_3()
    {
        @Override
        public void call(Object... args)
        {
            onRoomUserCount((String) args[0]);
        }
    };

    protected abstract void onRoomUserCount(String data);


    protected io.a.c.a_2.a_3 onAnnouncementListener = new io.a.c.a_2.a_3()
    {
        @Override
        public void call(Object... args)
        {
            onAnnouncement((String) args[0]);
        }
    };

    protected abstract void onAnnouncement(String data);


    protected io.a.c.a_2.a_3 onSwitchSettingsListener = new io.a.c.a_2.a_3()
    {
        @Override
        public void call(Object... args)
        {
            onSwitchSettings((String) args[0]);
        }
    };

    protected abstract void onSwitchSettings(String data);


    protected io.a.c.a_2.a_3 onRoomContextListener = new io.a.c.a_2.a_3()
    {
        @Override
        public void call(Object... args)
        {
            onRoomContext((String) args[0]);
        }
    };

    protected abstract void onRoomContext(String data);


    protected io.a.c.a_2.a_3 onKickOutListener = new io.a.c.a_2.a_3()
    {
        @Override
        public void call(Object... args)
        {
            onKickOut((String) args[0]);
        }
    };

    protected abstract void onKickOut(String data);


    protected io.a.c.a_2.a_3 onSpeakContextListener = new io.a.c.a_2.a_3()
    {
        @Override
        public void call(Object... args)
        {
            onSpeakContext((String) args[0]);
        }
    };

    protected abstract void onSpeakContext(String data);


    protected io.a.c.a_2.a_3 onStartRollcallListener = new io.a.c.a_2.a_3()
    {
        @Override
        public void call(Object... args)
        {
            onStartRollcall((String) args[0]);
        }
    };

    protected abstract void onStartRollcall(String data);


    protected io.a.c.a_2.a_3 onRollcallListListener = new io.a.c.a_2.a_3()
    {
        @Override
        public void call(Object... args)
        {
            onRollcallList((String) args[0]);
        }
    };

    protected abstract void onRollcallList(String data);


    protected io.a.c.a_2.a_3 onAnswerRollcallListener = new io.a.c.a_2.a_3()
    {
        @Override
        public void call(Object... args)
        {
            onAnswerRollcall((String) args[0]);
        }
    };

    protected abstract void onAnswerRollcall(String data);


    protected io.a.c.a_2.a_3 onPageChangeListener = new io.a.c.a_2.a_3()
    {
        @Override
        public void call(Object... args)
        {
            onPageChange((String) args[0]);
        }
    };

    protected abstract void onPageChange(String data);


    protected io.a.c.a_2.a_3 onAnimationChangeListener = new io.a.c.a_2.a_3()
    {
        @Override
        public void call(Object... args)
        {
            onAnimationChange((String) args[0]);
        }
    };

    protected abstract void onAnimationChange(String data);


    protected io.a.c.a_2.a_3 onDrawListener = new io.a.c.a_2.a_3()
    {
        @Override
        public void call(Object... args)
        {
            onDraw((String) args[0]);
        }
    };

    protected abstract void onDraw(String data);


    protected io.a.c.a_2.a_3 onSwitchUserSettingsListener = new io.a.c.a_2.a_3()
    {
        @Override
        public void call(Object... args)
        {
            onSwitchUserSettings((String) args[0]);
        }
    };

    protected abstract void onSwitchUserSettings(String data);


    protected io.a.c.a_2.a_3 onWarnTeacherSelfdownListener = new io.a.c.a_2.a_3()
    {
        @Override
        public void call(Object... args)
        {
            // The payload of this event is ignored, and the handler takes no data.
            onWarnTeacherSelfdown();
        }
    };

    protected abstract void onWarnTeacherSelfdown();


    protected io.a.c.a_2.a_3 onRoomTimerListener = new io.a.c.a_2.a_3() {
        @Override
        public void call(Object... args)
        {
            onRoomTimer((String) args[0]);
        }
    };

    protected abstract void onRoomTimer(String data);


    protected io.a.c.a_2.a_3 onStartVoteListener = new io.a.c.a_2.a_3() {
        @Override
        public void call(Object... args)
        {
            onStartVote((String) args[0]);
        }
    };

    protected abstract void onStartVote(String data);


    protected io.a.c.a_2.a_3 onStopVoteListener = new io.a.c.a_2.a_3() {
        @Override
        public void call(Object... args)
        {
            onStopVote((String) args[0]);
        }
    };

    protected abstract void onStopVote(String data);


    protected io.a.c.a_2.a_3 onVoteResultListener = new io.a.c.a_2.a_3() {
        @Override
        public void call(Object... args)
        {
            onVoteResult((String) args[0]);
        }
    };

    protected abstract void onVoteResult(String data);

    protected io.a.c.a_2.a_3 onSpeakLockListener = new io.a.c.a_2.a_3() {
        @Override
        public void call(Object... args)
        {
            onSpeakLock((String) args[0]);
        }
    };

    protected abstract void onSpeakLock(String data);


    protected io.a.c.a_2.a_3 onDeviceFailListener = new io.a.c.a_2.a_3() {
        @Override
        public void call(Object... args)
        {
            onDeviceFail((String) args[0]);
        }
    };

    protected abstract void onDeviceFail(String data);

    protected io.a.c.a_2.a_3 onRouterListener = new io.a.c.a_2.a_3() {
        @Override
        public void call(Object... args) {
            onRouter((String) args[0]);
        }
    };
    protected abstract void onRouter(String data);
}
