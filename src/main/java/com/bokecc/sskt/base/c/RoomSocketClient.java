/*
 * Routes the room's server-pushed socket events to abstract handlers that a subclass implements.
 * BaseSocketClient.connect calls registerHandlers after binding its lifecycle events, and
 * registerHandlers attaches one listener field per event name. Each listener casts the first event
 * argument to String and passes it on, except warn_teacher_selfdown, which passes nothing.
 * emitSwitchUserSettings is the one outgoing message here, and it goes through the base emit, so
 * it is dropped while offline.
 */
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
     * Gives log lines from this class the tag RoomSocketClient, separate from the base class's own
     * private tag.
     */
    private static final String TAG2 = RoomSocketClient.class.getSimpleName();


    /**
     * Runs on the connect thread against the freshly built socket; the listener fields it reads
     * are instance initializers, assigned during construction and so set before any connect.
     */
    @Override
    protected void registerHandlers()
    {
        socket.on("chat_message", onChatMessageListener);
        socket.on("media_chat", onMediaChatListener);
        socket.on("publish_stream", onPublishStreamListener);
        socket.on("end_stream", onEndStreamListener);
        socket.on("room_user_count", onRoomUserCountListener);
        socket.on("announcement", onAnnouncementListener);
        socket.on("switch_settings", onSwitchSettingsListener);
        socket.on("room_context", onRoomContextListener);
        socket.on("kick_out", onKickOutListener);
        socket.on("speak_context", onSpeakContextListener);
        socket.on("start_rollcall", onStartRollcallListener);
        socket.on("rollcall_list", onRollcallListListener);
        socket.on("answer_rollcall", onAnswerRollcallListener);
        socket.on("page_change", onPageChangeListener);
        socket.on("animation_change", onAnimationChangeListener);
        socket.on("draw", onDrawListener);
        socket.on("switch_user_settings", onSwitchUserSettingsListener);
        socket.on("warn_teacher_selfdown", onWarnTeacherSelfdownListener);
        socket.on("room_timer", onRoomTimerListener);
        socket.on("start_vote", onStartVoteListener);
        socket.on("stop_vote", onStopVoteListener);
        socket.on("vote_result", onVoteResultListener);
        socket.on("speak_lock", onSpeakLockListener);
        socket.on("device_fail", onDeviceFailListener);
        // Event names not registered here reach no handler of this class.
        socket.on("router",onRouterListener);
    }
    /**
     * Adds userId and value to the caller's own object, overwriting any keys of those names, and
     * then sends its JSON text rather than the object. With zs true and userid "u7" the object
     * gains "userId":"u7" and "value":"true".
     */
    protected void emitSwitchUserSettings(JSONObject o, boolean zs, String userid) throws JSONException
    {
        o.put("userId",userid);
        o.put("value",String.valueOf(zs));
        // Logged at error level on every call, before the send and whether or not the socket is
        // connected.
        Log.e(TAG2,!(o instanceof JSONObject)?o.toString():NBSJSONObjectInstrumentation.toString(o));
        // o is always a JSONObject, so the instrumentation's toString produces the text that is
        // sent.
        emit("switch_user_settings",!(o instanceof JSONObject)?o.toString():NBSJSONObjectInstrumentation.toString(o));
    }

    /**
     * Each listener like this assumes args[0] exists and is a String: an event with no argument
     * throws ArrayIndexOutOfBoundsException, and a JSON object payload throws ClassCastException
     * inside the socket callback.
     */
    protected io.socket.emitter.Emitter.Listener onChatMessageListener = new io.socket.emitter.Emitter.Listener()
    {
        @Override
        public void call(Object... args)
        {
            onChatMessage((String) args[0]);
        }
    };

    /**
     * Receives the raw text; parsing it into JSON, where needed, is left to the subclass.
     */
    protected abstract void onChatMessage(String data);


    protected io.socket.emitter.Emitter.Listener onMediaChatListener = new io.socket.emitter.Emitter.Listener()
    {
        @Override
        public void call(Object... args)
        {
            onMediaChat((String) args[0]);
        }
    };

    protected abstract void onMediaChat(String data);


    /**
     * The fields are protected and non-final, so a subclass may replace one, but only before
     * connect, because registerHandlers reads them then.
     */
    protected io.socket.emitter.Emitter.Listener onPublishStreamListener = new io.socket.emitter.Emitter.Listener()
    {
        @Override
        public void call(Object... args)
        {
            onPublishStream((String) args[0]);
        }
    };

    protected abstract void onPublishStream(String data);


    /**
     * This class keeps no stream state, so matching end_stream with an earlier publish_stream is
     * left entirely to the subclass.
     */
    protected io.socket.emitter.Emitter.Listener onEndStreamListener = new io.socket.emitter.Emitter.Listener()
    {
        @Override
        public void call(Object... args)
        {
            onEndStream((String) args[0]);
        }
    };

    protected abstract void onEndStream(String data);


    /**
     * Even a count must arrive as a String here; a bare JSON number fails the cast.
     */
    protected io.socket.emitter.Emitter.Listener onRoomUserCountListener = new io.socket.emitter.Emitter.Listener()
    {
        @Override
        public void call(Object... args)
        {
            onRoomUserCount((String) args[0]);
        }
    };

    protected abstract void onRoomUserCount(String data);


    protected io.socket.emitter.Emitter.Listener onAnnouncementListener = new io.socket.emitter.Emitter.Listener()
    {
        @Override
        public void call(Object... args)
        {
            onAnnouncement((String) args[0]);
        }
    };

    protected abstract void onAnnouncement(String data);


    /**
     * Room-wide switch_settings has its own listener and hook, distinct from the per-user
     * switch_user_settings further down.
     */
    protected io.socket.emitter.Emitter.Listener onSwitchSettingsListener = new io.socket.emitter.Emitter.Listener()
    {
        @Override
        public void call(Object... args)
        {
            onSwitchSettings((String) args[0]);
        }
    };

    protected abstract void onSwitchSettings(String data);


    protected io.socket.emitter.Emitter.Listener onRoomContextListener = new io.socket.emitter.Emitter.Listener()
    {
        @Override
        public void call(Object... args)
        {
            onRoomContext((String) args[0]);
        }
    };

    protected abstract void onRoomContext(String data);


    /**
     * Only forwards the payload; this class does not close the socket on kick-out, so any teardown
     * is up to onKickOut.
     */
    protected io.socket.emitter.Emitter.Listener onKickOutListener = new io.socket.emitter.Emitter.Listener()
    {
        @Override
        public void call(Object... args)
        {
            onKickOut((String) args[0]);
        }
    };

    protected abstract void onKickOut(String data);


    protected io.socket.emitter.Emitter.Listener onSpeakContextListener = new io.socket.emitter.Emitter.Listener()
    {
        @Override
        public void call(Object... args)
        {
            onSpeakContext((String) args[0]);
        }
    };

    protected abstract void onSpeakContext(String data);


    /**
     * start_rollcall, rollcall_list and answer_rollcall go to three separate hooks, and this class
     * keeps no roll-call state between them.
     */
    protected io.socket.emitter.Emitter.Listener onStartRollcallListener = new io.socket.emitter.Emitter.Listener()
    {
        @Override
        public void call(Object... args)
        {
            onStartRollcall((String) args[0]);
        }
    };

    protected abstract void onStartRollcall(String data);


    protected io.socket.emitter.Emitter.Listener onRollcallListListener = new io.socket.emitter.Emitter.Listener()
    {
        @Override
        public void call(Object... args)
        {
            onRollcallList((String) args[0]);
        }
    };

    protected abstract void onRollcallList(String data);


    protected io.socket.emitter.Emitter.Listener onAnswerRollcallListener = new io.socket.emitter.Emitter.Listener()
    {
        @Override
        public void call(Object... args)
        {
            onAnswerRollcall((String) args[0]);
        }
    };

    protected abstract void onAnswerRollcall(String data);


    protected io.socket.emitter.Emitter.Listener onPageChangeListener = new io.socket.emitter.Emitter.Listener()
    {
        @Override
        public void call(Object... args)
        {
            onPageChange((String) args[0]);
        }
    };

    protected abstract void onPageChange(String data);


    protected io.socket.emitter.Emitter.Listener onAnimationChangeListener = new io.socket.emitter.Emitter.Listener()
    {
        @Override
        public void call(Object... args)
        {
            onAnimationChange((String) args[0]);
        }
    };

    protected abstract void onAnimationChange(String data);


    protected io.socket.emitter.Emitter.Listener onDrawListener = new io.socket.emitter.Emitter.Listener()
    {
        @Override
        public void call(Object... args)
        {
            onDraw((String) args[0]);
        }
    };

    protected abstract void onDraw(String data);


    /**
     * Incoming counterpart of emitSwitchUserSettings; both use the same event name,
     * "switch_user_settings".
     */
    protected io.socket.emitter.Emitter.Listener onSwitchUserSettingsListener = new io.socket.emitter.Emitter.Listener()
    {
        @Override
        public void call(Object... args)
        {
            onSwitchUserSettings((String) args[0]);
        }
    };

    protected abstract void onSwitchUserSettings(String data);


    /**
     * The only listener that ignores its arguments, so it works even when the event carries no
     * payload.
     */
    protected io.socket.emitter.Emitter.Listener onWarnTeacherSelfdownListener = new io.socket.emitter.Emitter.Listener()
    {
        @Override
        public void call(Object... args)
        {
            onWarnTeacherSelfdown();
        }
    };

    /**
     * Takes no data; anything sent with warn_teacher_selfdown is discarded before it reaches this
     * hook.
     */
    protected abstract void onWarnTeacherSelfdown();


    protected io.socket.emitter.Emitter.Listener onRoomTimerListener = new io.socket.emitter.Emitter.Listener() {
        @Override
        public void call(Object... args)
        {
            onRoomTimer((String) args[0]);
        }
    };

    protected abstract void onRoomTimer(String data);


    /**
     * start_vote, stop_vote and vote_result each arrive as their own event, and this class tracks
     * no vote between them.
     */
    protected io.socket.emitter.Emitter.Listener onStartVoteListener = new io.socket.emitter.Emitter.Listener() {
        @Override
        public void call(Object... args)
        {
            onStartVote((String) args[0]);
        }
    };

    protected abstract void onStartVote(String data);


    protected io.socket.emitter.Emitter.Listener onStopVoteListener = new io.socket.emitter.Emitter.Listener() {
        @Override
        public void call(Object... args)
        {
            onStopVote((String) args[0]);
        }
    };

    protected abstract void onStopVote(String data);


    protected io.socket.emitter.Emitter.Listener onVoteResultListener = new io.socket.emitter.Emitter.Listener() {
        @Override
        public void call(Object... args)
        {
            onVoteResult((String) args[0]);
        }
    };

    protected abstract void onVoteResult(String data);

    protected io.socket.emitter.Emitter.Listener onSpeakLockListener = new io.socket.emitter.Emitter.Listener() {
        @Override
        public void call(Object... args)
        {
            onSpeakLock((String) args[0]);
        }
    };

    protected abstract void onSpeakLock(String data);


    protected io.socket.emitter.Emitter.Listener onDeviceFailListener = new io.socket.emitter.Emitter.Listener() {
        @Override
        public void call(Object... args)
        {
            onDeviceFail((String) args[0]);
        }
    };

    protected abstract void onDeviceFail(String data);

    /**
     * Registered last, though order does not matter: each event name has its own listener.
     */
    protected io.socket.emitter.Emitter.Listener onRouterListener = new io.socket.emitter.Emitter.Listener() {
        @Override
        public void call(Object... args) {
            onRouter((String) args[0]);
        }
    };
    /**
     * Last hook a concrete subclass must implement, together with the base class's onConnected,
     * onReconnecting and onReconnected.
     */
    protected abstract void onRouter(String data);
}
