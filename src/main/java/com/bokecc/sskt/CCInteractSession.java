/*
 * Keeps one session object for an interactive classroom room and turns the raw JSON strings that
 * the inherited socket client hands to its protected on* callbacks into cached state and listener
 * calls. Each event is parsed with ResponseParser, applied to the cached room info, user list,
 * page state or stream lists, and then forwarded to whichever listener the caller has registered.
 * Media streams arrive separately through a RoomClient observer. They are matched against users by
 * stream id to build StreamConfig entries, which are shown through StreamViewListener. Room
 * operations picked by a message code run on a ReceiveHandler bound to its own HandlerThread, and
 * drawing data is posted to a main-looper DataHandler for the doc manager. User-list updates carry
 * timestamps, so older snapshots are dropped, and leaveRoom posts a logout and then wipes the
 * cached state.
 */
package com.bokecc.sskt;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bokecc.sskt.base.ResultCallback;
import com.bokecc.sskt.base.RoomClient;
import com.bokecc.sskt.base.StreamHolder;
import com.bokecc.sskt.base.a.Result;
import com.bokecc.sskt.base.a.RequestConfig;
import com.bokecc.sskt.base.a.SessionInfo;
import com.bokecc.sskt.base.c.BaseSocketClient;
import com.bokecc.sskt.base.c.RoomSocketClient;
import com.bokecc.sskt.bean.Announcement;
import com.bokecc.sskt.bean.Ballot;
import com.bokecc.sskt.bean.BallotResult;
import com.bokecc.sskt.bean.BrainStorm;
import com.bokecc.sskt.bean.ChatMessage2;
import com.bokecc.sskt.bean.ChatMsg;
import com.bokecc.sskt.bean.NamedResult;
import com.bokecc.sskt.bean.PollInfo;
import com.bokecc.sskt.bean.RewardInfo;
import com.bokecc.sskt.bean.RoomContext;
import com.bokecc.sskt.bean.RoomInfo2;
import com.bokecc.sskt.bean.RoomUser;
import com.bokecc.sskt.bean.UserCount;
import com.bokecc.sskt.bean.UserSetting;
import com.bokecc.sskt.bean.Vote;
import com.bokecc.sskt.bean.VoteResult;
import com.bokecc.sskt.exception.SdkException;
import com.bokecc.sskt.exception.SdkRuntimeException;
import com.bokecc.sskt.model.PageInfo2;
import com.bokecc.sskt.model.PageState;
import com.bokecc.sskt.net.NetStatusReceive;
import com.bokecc.sskt.net.NetworkObserver;
import com.bokecc.sskt.parser.LogUtil;
import com.bokecc.sskt.parser.ResponseParser;
import com.bokecc.sskt.parser.SharedPrefs;
import com.intel.webrtc.base.LocalCameraStreamParameters;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;

public class CCInteractSession extends RoomSocketClient {

    /**
     * Lazily created by getInstance; every caller then shares this one session, its listeners and
     * its cached room state.
     */
    private static CCInteractSession instance;


    private final static String TAG3 = CCInteractSession.class.getSimpleName();
    private String userId;
    private String roomId;
    /**
     * Holds the appId given to joinRoom; the join-and-login message later passes it to login as
     * the session id.
     */
    private String sessionId;
    private String docId;
    private RoomInfo2 roomInfo;
    /**
     * Latest room context from onRoomContext; onPageChange swaps in a new user list. It stays null
     * until the first context arrives and is set back to null by resetState, so most handlers
     * check it before looping over users.
     */
    private RoomContext userList;
    /**
     * Built afresh by onPageChangeListener on each page change; onSwitchUserSettings later flips
     * its ready flag and reshows it for role 1.
     */
    private PageState pageInfo;
    private ChatListener chatListener;
    private AnnouncementListener announcementListener;
    private UserListListener userListListener;
    private UserCountListener userCountListener;
    private ChatPermissionListener chatPermissionListener;
    private HandUpListener handUpListener;
    private LockListener lockListener;
    private DrawListener drawListener;
    private DocListener docListener;
    private DocPageListener docPageListener;
    //讲课模式下语音开闭回调
    private MediaStatusListener mediaStatusListener;
    //讲课模式下视频开闭回调
    private VideoStatusListener videoStatusListener;
    //讲课模式下聊天开闭回调
    private ChatEnableListener chatEnableListener;
    private ResetListener resetListener;
    //展示模式根据参数回调
    private VideoModeListener videoModeListener;
    //课堂类型根据参数回调
    private ClassTypeListener classTypeListener;
    /**
     * Compared against the values 0, 1, 3 and 4 throughout the class to choose behaviour, and
     * passed to connect when the socket is opened.
     */
    private int role;
    // 当前直播状态 开播/结束
    private int classStatus;
    // 是否正在发布中
    private boolean publishPending;
    /**
     * Timestamp of the newest accepted user snapshot. Snapshots with a smaller value are dropped,
     * and equal values are accepted. resetState puts it at -1 so the first snapshot after a rejoin
     * always passes.
     */
    private long timestamp;
    private PollInfo pollInfo;
    /**
     * When null, every document, page, animation and draw event is ignored; resetState nulls it.
     */
    private DocManager docManager;
    private PageSyncManager pageSyncManager;
    //本地流
    private StreamHolder localStream;
    //跟随模式根据参数回调
    private FollowListener followListener;
    //模板根据参数回调
    private TemplateListener templateListener;
    private RoomUserListener roomUserListener;
    private AudioListener audioListener;
    //房间内视频的流回调
    private StreamViewListener streamViewListener;
    //开课/下课回调
    private ClassStatusListener classStatusListener;
    //举手状态回调
    private HandUpStateListener handUpStateListener;
    //点名结果回调
    private RollcallListener rollcallListener;
    private PollStatusListener pollStatusListener;
    //应答回调
    private AnswerRollcallListener answerRollcallListener;
    private WarnListener warnListener;
    private RoomTimerListener roomTimerListener;
    private VoteListener voteListener;
    private UserNameListener userNameListener;
    private JsonListener jsonListener;
    //网络连接回调
    private ConnectionStatusListener connectionStatusListener;
    private MediaChangeListener mediaChangeListener;
    private WarmListener warmListener;
    //翻页回调
    private PageChangeListener pageChangeListener;
    //小黑板的回调
    private BrainStormListener brainStormListener;
    //摇号的回调
    private BallotListener ballotListener;
    //金杯回调
    private CupListener cupListener;
    //小红花回调
    private FlowerListener flowerListener;
    /**
     * Receives the outcome of the speak or assist report sent once the own stream comes back from
     * the server, and publish failures from the room thread.
     */
    private CallbackListener<Void> publishCallback;
    private CallbackListener<Void> addOutputCallback;
    private CallbackListener<Void> removeOutputCallback;
    /**
     * Stamped with the current time each time a publish succeeds.
     */
    private long lastPingTime;
    // 网络变化的广播
    private NetStatusReceive netReceiver;
    private RequestConfigListener requestConfigListener;
    /**
     * 1 after a successful publish by role 0 or 4, and 3 after a failed unpublish by those roles.
     * When a teacher-type stream is removed, any value other than 2 triggers the self-down warning
     * and resets this to 0.
     */
    private int publishState = 0;
    private int unusedCounter = 0;
    private int unusedValue = 0;
    // 是否点击举手
    private boolean handUpActive = false;
    /**
     * Set by setAudioAllowed and setVideoAllowed before they change the local stream. The next
     * allow_audio or reset setting for the own user is then consumed by applyAudioSetting without
     * toggling the stream a second time or notifying.
     */
    private boolean ignoreAudioEvent = false;
    private boolean ignoreVideoEvent = false;
    /**
     * True only while onSwitchSettings applies a room-wide allow_audio change, so
     * updateLocalMediaState passes false as the listener's last argument during that change.
     */
    private boolean audioSwitching = false;
    private LocalCameraStreamParameters.CameraType cameraType = LocalCameraStreamParameters.CameraType.FRONT;
    /**
     * frameRate, bitrateLevel and cameraType are put back to these starting values by resetState.
     */
    private int frameRate = 15;
    private int bitrateLevel = 1;
    /**
     * Set by leaveRoom and cleared by joinRoom, so a server disconnect during teardown is not
     * reported as connection status 2.
     */
    private boolean leaving = false;
    /**
     * Holds the ids of users who have answered the current rollcall. onStartRollcall clears it and
     * onAnswerRollcall appends to it without duplicates.
     */
    private ArrayList<String> chatHistory = new ArrayList<>();
    /**
     * Set after a successful unpublish and cleared after a publish. While true, removal of the own
     * stream is not answered with a speak-down request.
     */
    private boolean unpublished = false;
    /**
     * currentTime of the last page change that was applied. Page changes and doc_sync messages
     * that are not newer than this are ignored.
     */
    private long lastSyncTime = 0;
    private boolean netRegistered = false;
    /**
     * Any network change observed by the receiver is reported as connection status 1.
     */
    private NetworkObserver netStatusListener = new NetworkObserver() {

        @Override
        public void onChanged() {
            if (connectionStatusListener != null) {
                connectionStatusListener.onStatusChanged(1);
            }
        }
    };

    /**
     * Observer for the media layer. It turns added and removed remote streams into StreamConfig
     * entries, speak results and speak-down requests.
     */
    private RoomClient.RoomObserver streamListener = new RoomClient.RoomObserver() {

        @Override
        public void onServerDisconnected2() {
            // Disconnects during leaveRoom are expected, so only other disconnects reach the
            // listener as status 2.
            if (!leaving) {
                if (connectionStatusListener != null) {
                    connectionStatusListener.onStatusChanged(2);
                }
            }
        }

        @Override
        public void onStreamAdded2(StreamHolder streamHolder) {
            // 拉到远端流，与自己发送的流进行匹配
            LogUtil.info(TAG3, "onStreamAdded");
            // Streams of type 2 are only logged and never subscribed or shown.
            if (streamHolder.getStreamType() == 2) {
                //目前不订阅大流
                LogUtil.info(TAG3,
                        "current RemoteStream is RemoteMixedStream");
            } else {
                // A selected stream is the own publication coming back. Role 4 reports it with the
                // assist result and other roles with the speak result "1", and publishCallback
                // receives the outcome. Both calls read localStream's id, so a local stream must
                // exist by then.
                if (streamHolder.isSelected()) {
                    LogUtil.info(TAG3,
                            "current RemoteStream is local stream");
                    if (role == 4) {
                        sendAssistResult(1,
                                localStream.getStreamId(),
                                publishCallback, "");
                    } else {
                        sendSpeakResult("1",
                                localStream.getStreamId(),
                                publishCallback, "");
                    }

                } else {
                    //添加远端流
                    remoteStreams.add(streamHolder);
                    // Type 3 streams are wrapped without a user lookup: roomId "isScreen", type 1,
                    // muted and enabled flags set. They go to both the mixed and screen lists and
                    // are shown at once.
                    if (streamHolder.getStreamType() == 3) {
                        LogUtil.info(TAG3,
                                "current RemoteStream is screen stream [ " + streamHolder
                                        .getStreamId() + " ]");

                        StreamConfig streamConfig = new StreamConfig();
                        streamConfig.setListener(streamHolder);
                        streamConfig.setType(1);
                        streamConfig.setRoomId("isScreen");
                        streamConfig.setToken("共享桌面");
                        streamConfig.setMuted(true);
                        streamConfig.setEnabled(true);

                        mixedStreams.add(streamConfig);
                        screenStreams.add(streamConfig);
                        if (streamViewListener != null) {
                            LogUtil.info(TAG3, "notify from atlas");
                            streamViewListener.onStreamAdded(streamConfig);
                        }

                    } else {
                        LogUtil.info(TAG3,
                                "onStreamAdded current RemoteStream is lianmai stream [ "
                                        + streamHolder.getStreamId() + " ]");
                        //连麦时，添加远程流
                        addRemoteStream(0,
                                streamHolder, null);
                    }
                }
            }
        }

        @Override
        public void onStreamRemoved2(StreamHolder streamHolder) {

            LogUtil.info(TAG3,
                    "onStreamRemoved current RemoteStream is lianmai stream [ " + streamHolder
                            .getStreamId() + " ]");
            //添加到remove列表
            removedStreams.add(streamHolder);
            // Losing the own stream without a deliberate unpublish is answered with a speak-down
            // request for the own user, and the rest of the cleanup is skipped.
            if (streamHolder.isSelected() && !unpublished) {
                LogUtil.info(TAG3, "current RemoteStream is local stream");
                requestSpeakDown(null);
                return;
            }
            // The first mixed config with this stream id decides the follow-up. Types 0 and 4 emit
            // the self-down warning unless publishState is 2, and then the config's user is spoken
            // down, which speakDownUser allows only for roles 0 and 4.
            for (StreamConfig streamConfig : mixedStreams) {
                if (streamConfig.getStream().getStreamId()
                        .equals(streamHolder.getStreamId())) {
                    if (streamConfig.getType() == 0) {
                        try {
                            if (publishState != 2) {
                                warnTeacherSelfDown(streamConfig.getRoomId());
                                publishState = 0;
                            }
                        } catch (JSONException e) {
                        }
                    }
                    if (streamConfig.getType() == 4) {
                        try {
                            if (publishState != 2) {
                                warnTeacherSelfDown(streamConfig.getRoomId());
                                publishState = 0;
                            }
                        } catch (JSONException e) {
                        }
                    }
                    speakDownUser(streamConfig.getRoomId(), null);
                    break;
                }
            }
            //去掉订阅
            removeRemoteStream(0,
                    streamHolder, null);
        }

        @Override
        public void onStreamError2(String streamId, String features) {
            // An error on the own stream clears all stream views; errors on other streams are
            // ignored.
            if (localStream != null && localStream.getStreamId().equals(streamId)) {
                if (streamViewListener != null) {
                    streamViewListener.onStreamsCleared();
                }
            }
        }
    };

    /**
     * onPageChange sets this to 0 when a role-4 user is at lianmai status 0, and to 1 for any
     * other status of that user.
     */
    private int teacherLianmaiState = 0;
    /**
     * Own allow_assistant permission, copied into each new PageState's ready flag. Role 1 only
     * sees a page when it is true.
     */
    private boolean assistantAllowed = false;
    /**
     * When true, addRemoteStream skips its duplicate check. onRoomContext and onPageChange set it
     * to false before they add streams.
     */
    private boolean ignoreExisting = false;

    private RoomClient.MessageListener messageListener = new RoomClient.MessageListener() {

        @Override
        public void onMessage(String message) {
            try {
                JSONObject data = NBSJSONObjectInstrumentation.init(message);
                // list_sync only schedules a delayed check; the user list is fetched only if no
                // newer snapshot arrives within the delay.
                if (data.getString("type").equals("list_sync")) {
                    long targetTimestamp = data.getJSONObject("data").getLong("timestamp");
                    scheduleUserSync(targetTimestamp);

                } else if (data.getString("type").equals("doc_sync")) {
                    JSONObject object = data.getJSONObject("data");
                    // A doc_sync is applied only if its timestamp is newer than the last page
                    // change handled here. pageData is itself a JSON string and is parsed a second
                    // time.
                    if (docManager != null && lastSyncTime < object.getLong("timestamp")) {
                        JSONObject json = NBSJSONObjectInstrumentation.init(object.getString("pageData"));

                        JSONObject jsonObject =  json.getJSONObject("value");
                        PageInfo2 pageInfo2 = new PageInfo2(jsonObject);

                        // The same two-step hand-off as in onPageChangeListener: the raw value
                        // object first, then the parsed PageInfo2.
                        docManager.onFailure(json.getJSONObject("value"));
                        docManager.onEvent(pageInfo2);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private boolean unusedFlag = false;
    private Context context;
    private ArrayList<String> pendingList;
    private RoomClient sessionManager;
    private EglBase eglBase;
    private ReceiveHandler roomHandler;
    private DataHandler mainHandler;
    private CopyOnWriteArrayList<StreamHolder> sendingStreams;
    private CopyOnWriteArrayList<StreamHolder> remoteStreams;
    private CopyOnWriteArrayList<StreamHolder> removedStreams;
    private CopyOnWriteArrayList<StreamConfig> mixedStreams;
    private CopyOnWriteArrayList<StreamConfig> screenStreams;

    /**
     * checkInit comes first, so building the singleton before SDK init throws before any thread or
     * client is created.
     */
    public CCInteractSession() {
        checkInit();
        context = ContextHolder.getInstance().getContext();
        pendingList = new ArrayList<>();
        sessionManager = new RoomClient(context);
        sessionManager.setRoomObserver(streamListener);
        eglBase = sessionManager.getEglBase();
        // The HandlerThread has to be started before getLooper, because getLooper returns null for
        // a thread that is not alive.
        HandlerThread roomThread = new HandlerThread("Room Thread");
        roomThread.start();
        roomHandler = new ReceiveHandler(roomThread.getLooper());
        // Bound to the main looper, so the docManager callbacks in DataHandler run on the UI
        // thread.
        mainHandler = new DataHandler(Looper.getMainLooper());
        sendingStreams = new CopyOnWriteArrayList<>();
        remoteStreams = new CopyOnWriteArrayList<>();
        removedStreams = new CopyOnWriteArrayList<>();
        mixedStreams = new CopyOnWriteArrayList<>();
        screenStreams = new CopyOnWriteArrayList<>();
        // Each request config reported by the media client is passed through unchanged to the
        // optional RequestConfigListener.
        sessionManager.setReportListener(new RoomClient.ReportListener() {
            @Override
            public void onReport(RequestConfig requestConfig) {
                if (requestConfigListener != null) {
                    requestConfigListener.onRequestConfig(requestConfig);
                }

            }
        });
        sessionManager.setMessageListener(messageListener);
    }

    @Override
    protected void onConnected() {
        if (connectionStatusListener != null) {
            connectionStatusListener.onConnected();
        }
    }

    @Override
    protected void onReconnecting() {
        if (connectionStatusListener != null) {
            connectionStatusListener.onReconnecting();
        }
    }

    @Override
    protected void onReconnected() {
        if (connectionStatusListener != null) {
            connectionStatusListener.onReconnected();
        }
    }

    @Override
    protected void onChatMessage(String data) {
        // The self flag compares the sender's id with the logged-in user's, so roomInfo must
        // already be set. Parse failures go to the chat listener's onError.
        try {
            ChatMessage2 chatMessage = ResponseParser.parseChatMsg(data);
            if (chatListener != null) {
                chatListener.onChatMessage(chatMessage.getUser(),
                        chatMessage.getChatMsg(),
                        chatMessage.getUser().getUserId().equals(roomInfo.getUserId()));
            }
        } catch (JSONException e) {
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    @Override
    protected void onMediaChat(String data) {
        try {
            // Image messages use the same path as text chat; only the parser differs.
            ChatMessage2 chatMessage = ResponseParser.parseChatImageMessage(data);
            if (chatListener != null) {
                chatListener.onChatMessage(chatMessage.getUser(),
                        chatMessage.getChatMsg(),
                        chatMessage.getUser().getUserId().equals(roomInfo.getUserId()));
            }
        } catch (JSONException e) {
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    @Override
    protected void onPublishStream(String data) {
        // 如果原来已经开课了，则不需要前台再通知一遍
        if (classStatus != 1) {
            // The live start time is stored as the current epoch milliseconds in string form, for
            // example "1700000000000".
            roomInfo.setLiveStartTime("" + System.currentTimeMillis());
            classStatus = 1;
            if (classStatusListener != null) {
                classStatusListener.onClassStart();
            }
        }
    }

    @Override
    protected void onEndStream(String data) {
        // Runs only on a change from started to stopped. It drops the poll, stops the room timer
        // and restores audio and video permission for the room and for every cached user. It also
        // clears their flower and cup flags.
        if (classStatus != 0) {
            pollInfo = null;
            classStatus = 0;
            if (classStatusListener != null) {
                classStatusListener.onClassStop();
            }
            if (roomTimerListener != null) {
                roomTimerListener.onRoomTimerStop();
            }
            roomInfo.getSetting().setAllowAudio(true);
            roomInfo.getSetting().setAllowVideo(true);
            if (userList != null && userList.getUsers() != null) {
                for (RoomUser user : userList.getUsers()) {
                    user.getSetting().setAllowAudio(true);// 麦克风
                    user.getSetting().setAllowVideo(true);// 摄像头
                    user.setHasFlower(false);
                    user.setHasCup(false);
                    // For the own user the local stream is re-enabled and both media listeners are
                    // told the user is allowed again, with true as the last argument.
                    if (user.getUserId().equals(roomInfo.getUserId())) {
                        if (localStream != null) {
                            localStream.enableVideo();
                            localStream.enableAudio();
                        }
                        if (mediaStatusListener != null) {
                            mediaStatusListener.onMediaStatus(user.getUserId(), true, true);
                        }
                        if (videoStatusListener != null) {
                            videoStatusListener.onVideoStatus(user.getUserId(), true, true);
                        }
                    }
                }

            }
        }
    }

    @Override
    protected void onRoomUserCount(String data) {
        try {
            UserCount userCount = ResponseParser.parseUserCount(data);
            if (userCountListener != null) {
                userCountListener.onUserCount(userCount.getOnlineCount(),
                        userCount.getTotalCount());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAnnouncement(String data) {
        try {
            Announcement announcement = ResponseParser.parseAnnouncement(data);
            if (announcementListener != null) {
                announcementListener.onAnnouncement(announcement);
            }
        } catch (JSONException e) {
            if (announcementListener != null) {
                announcementListener.onError(e.getMessage());
            }
        }
    }

    @Override
    protected void onSwitchSettings(String data) {
        try {
            // All changed action names are parsed first, and the new settings are written into
            // roomInfo before the loop, so each listener reads the updated value.
            ArrayList<String> actions = ResponseParser.parseChangeAction(data);
            ResponseParser.parseSetting(data, roomInfo);
            for (String action : actions) {
                switch (action) {
                    case "classtype":
                        if (classTypeListener != null) {
                            classTypeListener.onClassType(roomInfo.getClassType());
                        }
                        break;
                    case "allow_chat":
                        if (chatEnableListener != null) {
                            chatEnableListener.onChatEnable(roomInfo.isAllowChat());
                        }
                        break;
                    case "video_mode":
                        if (videoModeListener != null) {
                            videoModeListener.onVideoMode(roomInfo.getVideoMode());
                        }
                        break;
                    case "is_follow":
                        if (followListener != null) {
                            followListener.onFollow(roomInfo.getIsFollow());
                        }
                        break;
                    case "templatetype":
                        if (templateListener != null) {
                            templateListener.onTemplate(roomInfo.getTemplate());
                        }
                        break;
                    case "allow_speak":
                        // This return leaves the whole handler, so any actions listed after
                        // allow_speak are skipped when no user list is cached.
                        if (userList == null || userList.getUsers() == null) {
                            return;
                        }
                        for (RoomUser user : userList.getUsers()) {
                            // For the own user a speak-down is requested, and if that user is at
                            // lianmai status 3 and not role 4, onSpeakStart is also fired.
                            if (roomInfo.getUserId().equals(user.getUserId())) {
                                requestSpeakDown(null);
                                if (user.getLianmaiStatus() == 3) {
                                    if (audioListener != null && user.getRole() != 4) {
                                        audioListener.onSpeakStart();
                                    }
                                }
                            }
                        }
                        break;
                    case "allow_audio":
                        // Roles 0 and 4 leave the handler here, skipping any later actions in the
                        // list.
                        if (role == 0 || role == 4) {
                            return;
                        }
                        // audioSwitching stays true around both calls, so the status listener
                        // receives false as its last argument. When the room allows audio,
                        // setVideoAllowed(true) enables local audio; otherwise
                        // setAudioAllowed(true) disables it. Both then report the change and do
                        // nothing without a local stream.
                        audioSwitching = true;
                        if (roomInfo.isAllowAudio()) {
                            setVideoAllowed(true);
                        } else {
                            setAudioAllowed(true);
                        }
                        audioSwitching = false;
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRoomContext(String data) {
        try {
            // The previous users are kept so that removeLeftStreams can find who left once the new
            // context replaces userList.
            ArrayList<RoomUser> oldUsers = null;
            ignoreExisting = false;
            if (userList != null) {
                oldUsers = userList.getUsers();
            }
            long newTimeStamp = ResponseParser.parseTimestamp(data);
            // Equal timestamps are accepted. With a cached 100, a context stamped 90 is ignored,
            // while 100 or 120 is applied and echoed back through sendTimeSync.
            if (newTimeStamp >= timestamp) {
                timestamp = newTimeStamp;
                sendTimeSync(timestamp);
                // The parser gets the previous context and roomInfo, so the new userList is built
                // from both.
                userList = ResponseParser.parseRoomContext(data, userList,
                        roomInfo);
                removeLeftStreams(oldUsers);
                for (RoomUser user : userList.getUsers()) {
                    // The own user, when not role 0, at lianmai status 2 with media mode 0, 1 or 4
                    // and not locked, gets onAudioMode with that mode.
                    if (user.getRole() != 0 && user.getUserId().equals(roomInfo.getUserId())
                            && user.getLianmaiStatus() == 2
                            && (user.getMediaMode() == 0 || user.getMediaMode() == 1
                            || user.getMediaMode() == 4) && audioListener != null && !user.isLocked()) {
                        audioListener.onAudioMode(user.getMediaMode());
                    }
                    // Completes a pending publish. The own user now at status 0 with media mode 3
                    // fires onSpeakStart once and clears publishPending.
                    if (user.getRole() != 0 && user.getUserId().equals(roomInfo.getUserId())
                            && user.getLianmaiStatus() == 0
                            && user.getMediaMode() == 3 && publishPending) {
                        if (audioListener != null) {
                            publishPending = false;
                            audioListener.onSpeakStart();
                        }
                    }
                    // Every user at lianmai status 3 is offered to addRemoteStream by user, which
                    // shows the stream if it has already arrived and is not yet shown.
                    if (user.getLianmaiStatus() == 3) {
                        addRemoteStream(1, null, user);
                    }
                }

                if (userListListener != null) {
                    userListListener.onUserList(userList.getUsers());
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSpeakContext(String data) {
        try {
            // A non-empty user id in this event makes the session leave the room and then fires
            // onReset once logout succeeds. Logout errors are ignored.
            String id = ResponseParser.parseUserId(data);
            if (!TextUtils.isEmpty(id)) {
                leaveRoom(new CallbackListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        if (resetListener != null) {
                            resetListener.onReset();
                        }

                    }

                    @Override
                    public void onError(String error) {
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPageChange(String data) {
        try {
            ignoreExisting = false;
            ArrayList<RoomUser> oldUsers = null;
            // Nothing is done, not even the timestamp check, until a room context has created a
            // user list.
            if (userList != null && userList.getUsers() != null) {
                oldUsers = userList.getUsers();
                long newTimestamp = ResponseParser.parseTimestamp(data);
                if (newTimestamp < timestamp) {
                    return;
                }
                timestamp = newTimestamp;
                sendTimeSync(timestamp);
                // The parsed online users are merged with the cached list and replace it, and the
                // streams of departed lianmai-3 users are then removed.
                ArrayList<RoomUser> list = ResponseParser.parseOnlineUsers(data,
                        userList.getUsers());
                userList.setUsers(list);
                removeLeftStreams(oldUsers);
                for (RoomUser user : list) {
                    // Tracks the lianmai state of any role-4 user: status 0 gives 0, any other
                    // status gives 1.
                    if (user.getRole() == 4) {
                        if (user.getLianmaiStatus() == 0) {
                            teacherLianmaiState = 0;
                        } else {
                            teacherLianmaiState = 1;
                        }
                    }
                    if (user.getLianmaiStatus() == 3) {
                        addRemoteStream(1, null, user);
                    }
                    if (user.getUserId().equals(roomInfo.getUserId())) {
                        // Clearing the flag whenever the own status is not 4 lets a later raised
                        // hand fire onHandUpStart again.
                        if (user.getLianmaiStatus() != 4) {
                            handUpActive = false;
                        }
                    }
                    // Own user at media mode 0 with status 4 counts as a raised hand, reported
                    // once until the flag is cleared.
                    if (user.getMediaMode() == 0 && user.getLianmaiStatus() == 4) {
                        if (user.getUserId().equals(roomInfo.getUserId())) {
                            if (!handUpActive) {
                                handUpActive = true;
                                if (handUpStateListener != null) {
                                    handUpStateListener.onHandUpStart();
                                }
                            }
                        }
                    }
                    if (user.getMediaMode() == 4 && user.getLianmaiStatus() == 0) {
                        if (user.getUserId().equals(roomInfo.getUserId())) {
                            if (handUpStateListener != null) {
                                handUpStateListener.onHandUpStop();
                            }
                        }
                    }
                    // A user at media mode 3 who has dropped to status 0 has their shown stream
                    // removed by user id.
                    if (user.getMediaMode() == 3 && user.getLianmaiStatus() == 0) {
                        removeRemoteStream(1,
                                null, user);
                    }
                    // Unlike onRoomContext this check does not test the role and also accepts
                    // lianmai status 5.
                    if (user.getUserId().equals(roomInfo.getUserId()) && (user.getLianmaiStatus() == 2
                            || user.getLianmaiStatus() == 5) && (user.getMediaMode() == 0 || user.getMediaMode() == 1
                            || user.getMediaMode() == 4) && audioListener != null && !user.isLocked()) {
                        audioListener.onAudioMode(user.getMediaMode());
                    }
                    if (user.getUserId().equals(roomInfo.getUserId()) && user.getLianmaiStatus() == 0
                            && user.getMediaMode() == 3 && publishPending) {
                        if (audioListener != null) {
                            publishPending = false;
                            audioListener.onSpeakStart();
                        }
                    }
                }

                // Listeners receive the merged list, which is the same object now stored in
                // userList.
                if (roomUserListener != null) {
                    roomUserListener.onRoomUsers(list);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Fallback path for scheduleUserSync. It checks and stores the timestamp and notifies
     * roomUserListener, but neither replaces userList, adjusts streams nor echoes the timestamp.
     */
    private void handleUserList(String data) {
        try {
            long newTimestamp = ResponseParser.parseTimestamp(data);
            if (newTimestamp < timestamp) {
                return;
            }
            timestamp = newTimestamp;
            ArrayList<RoomUser> list = ResponseParser
                    .parseOnlineUsers(data, (ArrayList<RoomUser>) null);
            if (roomUserListener != null) {
                roomUserListener.onRoomUsers(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onRollcallList(String data) {
        try {
            // The rollcall info is stored for every role, but only role 1 is told its status.
            pollInfo = ResponseParser.parseNamedInfo(data);
            if (role == 1) {
                if (pollStatusListener != null) {
                    pollStatusListener.onPollStatus(pollInfo.getStatus());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStartRollcall(String data) {
        try {
            // A new rollcall starts with an empty list of answered ids.
            chatHistory.clear();
            NamedResult namedResult = ResponseParser.parseNamedResult(data);
            if (rollcallListener != null) {
                // Role 0 is always notified. Role 4 is notified only while the inherited socket is
                // non-null, and other roles are not notified.
                if (role == 0) {
                    rollcallListener.onRollcall(namedResult.isEnabled(),
                            namedResult.getUserIds());
                } else if (role == 4) {
                    if (socket != null) {
                        rollcallListener.onRollcall(namedResult.isEnabled(),
                                namedResult.getUserIds());
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAnswerRollcall(String data) {
        try {
            String id = ResponseParser.parseUserId(data);
            // Each id is reported once per rollcall. The listener gets the list before the id is
            // added, so it holds earlier answers only: with [a] stored, an answer from b gives (b,
            // [a]) and then stores [a, b].
            if (!chatHistory.contains(id)) {
                if (answerRollcallListener != null) {
                    answerRollcallListener.onAnswerRollcall(id, chatHistory);
                }
                chatHistory.add(id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void onPageChangeListener(String data) {
        try {
            if (docManager != null) {
                LogUtil.error(TAG3, data);
                JSONObject json = NBSJSONObjectInstrumentation.init(data);

                try {
                    // Page changes not newer than the last applied one stop here. If the value
                    // lacks currentTime or userid, the inner catch logs it and processing
                    // continues without the check.
                    if (lastSyncTime >= json.getJSONObject("value").getLong("currentTime")) {
                        return;
                    }
                    lastSyncTime = json.getJSONObject("value").getLong("currentTime");
                    // When the page change came from the own user and the role is 0, the whole
                    // message is rebroadcast with sendDocPage under the new sync time.
                    if (roomInfo != null && roomInfo.getUserId()
                            .equals(json.getJSONObject("value").getString("userid")) && role == 0) {
                        sendDocPage(roomInfo.getUserId(), json.toString(), lastSyncTime);
                    }
                } catch (JSONException e) {
                    Log.i(TAG3, "parseLogin: " + e);
                }

                JSONObject jsonObject = json.getJSONObject("value");

                PageInfo2 pageInfo2 = new PageInfo2(jsonObject);
                int totalPage = json.getJSONObject("value").getInt("totalPage");

                // The PageState takes its fields from these sources: pageIndex from totalPage,
                // pageUrl from roomId, width from the current page index, and ready from
                // assistantAllowed.
                if (role == 1 || role == 3 ||
                        role == 4 || role == 0) {
                    pageInfo = new PageState();
                    pageInfo.setDocId(pageInfo2.getDocId());
                    pageInfo.setFileName(pageInfo2.getFileName());
                    pageInfo.setPageIndex(totalPage);
                    pageInfo.setPageUrl(roomId);
                    pageInfo.setUseSdk(pageInfo2.isUseSdk());
                    pageInfo.setType(pageInfo2.getMode());
                    pageInfo.setOffsetX(pageInfo2.getOffsetX());
                    pageInfo.setOffsetY(pageInfo2.getOffsetY());
                    ArrayList<String> images = new ArrayList<>();
                    // For documents other than "WhiteBorad", one URL is built per page by
                    // replacing the file name of the current page URL. For example, "a/b/3.jpg"
                    // with totalPage 2 gives "a/b/0.jpg" and "a/b/1.jpg".
                    if (!pageInfo2.getDocId().equals("WhiteBorad")){
                        for (int i = 0; i < totalPage; i++) {
                            images.add(pageInfo2.getPageUrl().substring(0, pageInfo2.getPageUrl().lastIndexOf("/") + 1) + i + ".jpg");
                        }
                    }
                    pageInfo.setWidth(pageInfo2.getPageIndex());
                    pageInfo.setUrls(images);
                    pageInfo.setReady(assistantAllowed);
                    if (docListener != null) {
                        // Role 1 gets onDocPageHidden only when ready. Roles 4 and 0 get it when
                        // the room's assist switch is 1, and that check goes through getRoomInfo,
                        // which throws if roomInfo is null.
                        if (role == 1) {
                            if (pageInfo.isReady()) {
                                docListener
                                        .onDocPageHidden(pageInfo, pageInfo.getWidth());
                            }
                        } else if ((role == 4 || role == 0) && getRoomInfo().getAssistSwitch() == 1) {
                            docListener
                                    .onDocPageHidden(pageInfo, pageInfo.getWidth());
                        }
                    }
                }
                if (role == 0) {
                    if (docPageListener != null) {
                        docPageListener.onDocPage(pageInfo2.getPageIndex());
                    }
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChange(pageInfo2.getPageIndex(), pageInfo2.isUseSdk());
                }
                // The doc manager gets the raw value object first and the parsed PageInfo2 second,
                // the same order the doc_sync message uses.
                docManager.onFailure(json.getJSONObject("value"));
                docManager.onEvent(pageInfo2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAnimationChange(String data) {
        try {
            if (docManager != null) {
                LogUtil.error(TAG3, data);
                JSONObject json = NBSJSONObjectInstrumentation.init(data);
                JSONObject value = json.getJSONObject("value");
                // get throws when docid, step or page is missing, so such messages stop in the
                // catch. Roles 1 and 3 store step in the page state's height.
                JSONObject jsonData = new JSONObject();
                jsonData.put("docid", value.get("docid"));
                jsonData.put("step", value.get("step"));
                jsonData.put("page", value.get("page"));
                if (role == 1 || role == 3) {
                    if (pageInfo != null) {
                        pageInfo.setHeight(jsonData.getInt("step"));
                    }
                }
                pageSyncManager.onResult(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(String data) {
        try {
            LogUtil.error(TAG3, data);
            if (docManager != null) {
                // The draw payload is the value.data object. Posting it hands it to DataHandler,
                // which picks the doc manager method by object type and ignores what.
                Message msg = new Message();
                JSONObject json = NBSJSONObjectInstrumentation.init(data);
                JSONObject mData = json.getJSONObject("value").getJSONObject("data");
                msg.obj = mData;
                msg.what = 1;
                mainHandler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSwitchUserSettings(String data) {
        try {
            UserSetting userSetting = ResponseParser.parseUserSetting(data);
            //遍历更新roomUser
            if (userList != null && userList.getUsers() != null) {
                for (RoomUser user : userList.getUsers()) {
                    if (user.getUserId().equals(userSetting.getUserId())) {
                        boolean allowChat = user.getSetting().isAllowChat();
                        boolean allowDraw = user.getSetting().isAllowDraw();
                        // The user's whole setting is replaced by the incoming one. For "reset",
                        // the previous chat and draw permissions are then put back: a user with
                        // allowChat true and a reset carrying false keeps true.
                        user.setSetting(userSetting.getSetting());
                        if (userSetting.getAction().equals("reset")) {
                            user.getSetting().setAllowChat(allowChat);
                            user.getSetting().setAllowDraw(allowDraw);
                        }
                        break;
                    }
                }
            }
            //更新本地roomInfo
            if (roomInfo.getUserId().equals(userSetting.getUserId())) {
                boolean allowChat = roomInfo.getSetting().isAllowChat();
                boolean allowDraw = roomInfo.getSetting().isAllowDraw();
                roomInfo.setSetting(userSetting.getSetting());
                if (userSetting.getAction().equals("reset")) {
                    roomInfo.getSetting().setAllowChat(allowChat);
                    roomInfo.getSetting().setAllowDraw(allowDraw);
                }
            }
            // 通知到前端
            switch (userSetting.getAction()) {
                case "reset":
                    // A reset reapplies both audio and video with true as the listener's last
                    // argument; the single allow_audio and allow_video actions pass false.
                    applyAudioSetting(userSetting, true);
                    applyVideoSetting(userSetting, true);
                    break;
                case "hand_up":
                    if (handUpListener != null) {
                        handUpListener.onHandUp(userSetting.getUserId(), userSetting.getSetting().isHandUp());
                    }
                    break;
                case "allow_chat":
                    if (chatPermissionListener != null) {
                        chatPermissionListener
                                .onChatPermission(userSetting.getUserId(), userSetting.getSetting()
                                        .isAllowChat());
                    }
                    break;
                case "allow_video":
                    applyVideoSetting(userSetting, false);
                    break;
                case "allow_audio":
                    applyAudioSetting(userSetting, false);
                    break;
                case "allow_draw":
                    if (drawListener != null) {
                        drawListener.onDrawPermission(userSetting.getUserId(),
                                userSetting.getSetting().isAllowDraw());
                    }
                    break;
                case "allow_assistant":
                    if (docListener != null) {
                        // Roles 3, 0 and 4 only get onDocLock for any user. Other roles react only
                        // to their own user id.
                        if (role == 3) {
                            docListener.onDocLock(userSetting.getUserId(),
                                    userSetting.getSetting().isAllowAssistant());
                        } else if (role == 0) {
                            docListener.onDocLock(userSetting.getUserId(),
                                    userSetting.getSetting().isAllowAssistant());
                        } else if (role == 4) {
                            docListener.onDocLock(userSetting.getUserId(),
                                    userSetting.getSetting().isAllowAssistant());
                        } else if (roomInfo.getUserId().equals(userSetting.getUserId())) {
                            // Role 1 also stores the permission, marks the page ready and reshows
                            // the current page. Without a cached pageInfo only the lock is
                            // reported.
                            if (role == 1) {
                                assistantAllowed = userSetting.getSetting().isAllowAssistant();
                                if (pageInfo != null) {
                                    pageInfo.setReady(userSetting.getSetting().isAllowAssistant());
                                    docListener.onDocPageShown(pageInfo,
                                            pageInfo.getWidth());
                                }
                            }
                            docListener.onDocLock(userSetting.getUserId(),
                                    userSetting.getSetting().isAllowAssistant());
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onKickOut(String data) {
        // No listener of this session hears a kick-out.
    }

    @Override
    protected void onWarnTeacherSelfdown() {
        if (warnListener != null) {
            warnListener.onWarnTeacherSelfdown();
        }
    }

    @Override
    protected void onRoomTimer(String data) {
        try {
            // A negative second value stops the timer; otherwise both values go to
            // onRoomTimerUpdate, the first as left and the second as total.
            long[] timeInfo = ResponseParser.parseRoomTimer(data);
            if (roomTimerListener != null) {
                if (timeInfo[1] < 0) {
                    roomTimerListener.onRoomTimerStop();
                } else {
                    roomTimerListener
                            .onRoomTimerUpdate(timeInfo[0], timeInfo[1]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStartVote(String data) {
        try {
            Vote vote = ResponseParser.parseVote(data);
            if (voteListener != null) {
                voteListener.onVote(vote);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStopVote(String data) {
        try {
            String id = ResponseParser.parseVoteId(data);
            if (voteListener != null) {
                voteListener.onVoteStop(id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onVoteResult(String data) {
        try {
            VoteResult result = ResponseParser.parseVoteResult(data);
            if (voteListener != null) {
                voteListener.onVoteResult(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSpeakLock(String data) {
        try {
            JSONObject lockInfo = ResponseParser.parseLockedUser(data);
            String id = lockInfo.getString("id");
            boolean locked = lockInfo.getBoolean("lock");
            // The listener is told first. Then the own roomInfo and every cached user with that id
            // are marked, with no early break in the loop.
            if (lockListener != null) {
                lockListener.onLock(id, locked);
            }
            if (roomInfo.getUserId().equals(id)) {
                roomInfo.setLocked(locked);
            }
            if (userList != null && userList.getUsers() != null) {
                for (RoomUser user : userList.getUsers()) {
                    if (user.getUserId().equals(id)) {
                        user.setLocked(locked);
                    }
                }
            }
        } catch (JSONException e) {
        }

    }

    @Override
    protected void onDeviceFail(String data) {
        try {
            // userid and name from the payload are forwarded to the user-name listener; parse
            // failures are dropped.
            JSONObject object = NBSJSONObjectInstrumentation.init(data);

            if (userNameListener != null) {
                userNameListener.onUserName(object.getString("userid"), object.getString("name"));
            }
        } catch (JSONException e) {
        }
    }


    @Override
    protected void onRouter(String data) {
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(data);
            // Any action not listed keeps this initial value, which matches no case below, so
            // unknown actions are ignored.
            int msgType = 88;
            String action = ResponseParser.parseRouterAction(data);
            switch (action) {
                case "video_scale":
                    msgType = 1;
                    break;
                case "warm_open":
                    msgType = 3;
                    break;
                case "warm_close":
                    msgType = 2;
                    break;
                case "send_brainstom":
                    msgType = 4;
                    break;
                case "end_brainstom":
                    msgType = 5;
                    break;
                case "send_vote":
                    msgType = 6;
                    break;
                case "end_vote":
                    msgType = 7;
                    break;
                case "avMedia":
                    msgType = 0;
                    break;
                case "cup":
                    msgType = 8;
                    break;
                case "flower":
                    msgType = 9;
                    break;
                default:
                    break;
            }
            switch (msgType) {
                case 0:

                    JSONObject msg = new JSONObject();
                    msg.put("type", json.getString("type"));
                    msg.put("handler", json.getString("handler"));
                    // msg is set to null both when the key is missing and when it holds the text
                    // "null"; otherwise it must be a JSON object.
                    if (!json.has("msg")) {
                        msg.put("msg", (JSONObject) null);
                    } else if (json.getString("msg").equals("null")) {
                        msg.put("msg", (JSONObject) null);
                    } else {
                        msg.put("msg", json.getJSONObject("msg"));
                    }
                    if (jsonListener != null) {
                        jsonListener.onJson(msg);
                    }
                    break;
                case 1:
                    JSONObject mediaData = new JSONObject();
                    mediaData.put("type", json.getString("type"));
                    mediaData.put("streamid", json.getString("streamid"));
                    // The inner break only ends the user search; the first user whose stream id
                    // matches is reported with the event type.
                    if (userList == null || userList.getUsers() == null) {
                        break;
                    }

                    for (RoomUser user : userList.getUsers()) {
                        if (user.getStreamId().equals(mediaData.getString("streamid"))) {

                            if (mediaChangeListener != null) {
                                mediaChangeListener.onMediaChange(user.getUserId(),
                                        mediaData.getString("type"));
                            }
                            break;
                        }
                    }
                    break;
                // Both warm actions are reported through the same listener with the action string
                // as the event.
                case 2:
                    if (warmListener != null) {
                        warmListener.onWarm(action);
                    }
                    break;
                case 3:

                    if (warmListener != null) {
                        warmListener.onWarm(action);
                    }
                    break;
                case 4:
                    BrainStorm brainStorm = ResponseParser.parseBrainStormData(data);
                    if (brainStormListener != null) {
                        brainStormListener.onBrainStorm(brainStorm);
                    }
                    break;
                case 5:
                    JSONObject jsondata = json.getJSONObject("data");
                    String brainstormId = jsondata.getString("id");
                    if (brainStormListener != null) {
                        brainStormListener.onBrainStormEnd(brainstormId);
                    }
                    break;
                case 6:
                    Ballot ballotData = ResponseParser.parseBallotData(data);
                    if (ballotListener != null) {
                        ballotListener.onBallot(ballotData);
                    }
                    break;
                case 7:
                    BallotResult ballotResultData = ResponseParser.parseBallotResultData(data);
                    if (ballotListener != null) {
                        ballotListener.onBallotResult(ballotResultData);
                    }
                    break;
                case 8:
                    RewardInfo cupinfo = ResponseParser.parseRewardData(data);
                    // A cup is applied only while the class is started and a user list exists. The
                    // first user with a matching id gets the cup flag and a count of 0.
                    if (userList == null || userList.getUsers() == null) {
                        break;
                    }
                    if (!isClassStarted()) {//直播开始时才能接受奖杯

                        break;
                    }
                    for (RoomUser user : userList.getUsers()) {
                        if (user.getUserId().equals(cupinfo.getUserId())) {
                            user.setHasCup(true);
                            user.setCupCount(0);
                            if (cupListener != null) {
                                cupListener.onCup(cupinfo);
                            }
                            break;
                        }
                    }
                    break;
                case 9:
                    RewardInfo flowerinfo = ResponseParser.parseRewardData(data);
                    // Flowers follow the cup rules, except that only users with role 0 can receive
                    // them.
                    if (userList == null || userList.getUsers() == null) {
                        break;
                    }
                    if (!isClassStarted()) {//直播开始时才能接受小红花

                        break;
                    }
                    for (RoomUser user : userList.getUsers()) {
                        if (user.getRole() == 0 && user.getUserId().equals(flowerinfo.getUserId())) {
                            user.setHasFlower(true);
                            user.setFlowerCount(0);
                            if (flowerListener != null) {
                                flowerListener.onFlower(flowerinfo);
                            }
                            break;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG3, "call: [ " + e.toString() + " ]");
        }
    }

    public static CCInteractSession getInstance() {
        // The instance is checked again inside the class lock, so callers racing here build only
        // one session.
        if (instance == null) {
            synchronized (CCInteractSession.class) {
                if (instance == null) {
                    instance = new CCInteractSession();
                }
            }
        }
        return instance;
    }

    private void checkInit() {
        // Throws SdkRuntimeException when ContextHolder has no instance, meaning the SDK init call
        // has not run.
        if (ContextHolder.getInstance() == null) {
            throw new SdkRuntimeException("请调用CCInteractSDK.init()进行初始化操作");
        }
    }

    public String getServerUrl() {
        // Reads the server URL that a successful joinRoom stored under the "SeverUrl" key.
        return SharedPrefs.getInstance().getString("SeverUrl");
    }

    public void joinRoom(final String userId, final String appId, final String roomId, final String roomPass,
                         final CallbackListener<String> callback) {
        // A missing media client is rebuilt with the same observer, and its EGL base is taken
        // again.
        if (sessionManager == null) {
            sessionManager = new RoomClient(context);
            sessionManager.setRoomObserver(streamListener);
            eglBase = sessionManager.getEglBase();
        }
        sessionId = appId;
        this.userId = userId;
        this.roomId = roomId;
        // Clearing leaving here lets disconnects be reported as status 2 again for the new
        // session.
        leaving = false;
        sessionManager.setDomain(appId);
        // Only selects a server. The chosen URL is saved for getServerUrl and passed on, and the
        // callback is called without a null check, so it must not be null.
        sessionManager.selectServer(userId, appId, roomId, roomPass, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SharedPrefs.getInstance().put("SeverUrl", result);
                callback.onSuccess(result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }


    private void unregisterNet() {
        // Acts only while a receiver is registered, so a repeated call does nothing.
        if (netRegistered) {
            context.unregisterReceiver(netReceiver);
            netReceiver.unregister(netStatusListener);
            netReceiver = null;
            netRegistered = false;
        }
    }

    public void leaveRoom(CallbackListener callback) {
        // leaving is set before anything else, so disconnect events during teardown are not
        // reported. The logout is posted to the room thread and completes later, after resetState
        // has already cleared the cached state.
        leaving = true;
        if (sessionManager != null) {
            sendStopMessage(callback);
        }
        resetState();
    }

    /**
     * The local stream is released before publishing is stopped, and the caches are cleared after
     * both. Setting timestamp to -1 lets the first snapshot of the next session be accepted.
     */
    private void resetState() {
        // 释放本地流
        releaseLocalStream();
        // 停止正在发布中的流
        stopPublishing();
        // 取消网络监听
        unregisterNet();
        // 清空缓存
        pendingList.clear();
        mixedStreams.clear();
        sendingStreams.clear();
        removedStreams.clear();
        screenStreams.clear();
        remoteStreams.clear();
        userList = null;
        roomInfo = null;
        docManager = null;
        timestamp = -1;
        // 重置数据
        netRegistered = false;
        assistantAllowed = false;
        frameRate = 15;
        cameraType = LocalCameraStreamParameters.CameraType.FRONT;
        bitrateLevel = 1;
    }

    private void sendStopMessage(CallbackListener callback) {
        // Code 4103 makes ReceiveHandler log out on the room thread and report the result to the
        // given callback.
        Message msgData = new Message();
        msgData.what = 4103;
        msgData.obj = callback;
        roomHandler.sendMessage(msgData);
    }

    private void removeLeftStreams(ArrayList<RoomUser> oldUsers) {
        if (userList != null && userList.getUsers() != null) {
            if (oldUsers != null && oldUsers.size() > 0) {
                for (RoomUser user : oldUsers) {
                    // Relies on RoomUser equality to find users missing from the new list. Only
                    // departed users who were at lianmai status 3 lose their first mixed config
                    // whose roomId holds their user id.
                    if (!userList.getUsers().contains(user) && user.getLianmaiStatus() == 3) {
                        // 删除这个user的流
                        for (StreamConfig config : mixedStreams) {
                            if (config.getRoomId().equals(user.getUserId())) {
                                // Removing from a CopyOnWriteArrayList inside its for-each loop
                                // does not disturb the loop, because the iterator walks a
                                // snapshot.
                                mixedStreams.remove(config);
                                if (streamViewListener != null) {
                                    streamViewListener.onStreamRemoved(config);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For the own user, a pending ignoreAudioEvent is consumed here and the method returns without
     * touching the stream or notifying. Otherwise the local stream follows the setting. Other
     * users only trigger the listener.
     */
    private void applyAudioSetting(UserSetting userSetting, boolean quiet) {
        // 本地流的话，需要进行开关设置
        if (roomInfo.getUserId().equals(userSetting.getUserId())) {
            if (ignoreAudioEvent) {
                ignoreAudioEvent = false;
                return;
            }
            if (localStream != null) {
                if (userSetting.getSetting().isAllowAudio()) {
                    localStream.enableAudio();
                } else {
                    localStream.disableAudio();
                }
            }
        }
        if (mediaStatusListener != null) {
            mediaStatusListener.onMediaStatus(userSetting.getUserId(),
                    userSetting.getSetting().isAllowAudio(), quiet);
        }
    }

    /**
     * Same shape as applyAudioSetting, with ignoreVideoEvent as the one-shot skip and the video
     * calls on the local stream.
     */
    private void applyVideoSetting(UserSetting userSetting, boolean quiet) {
        // 本地流的话，需要进行开关设置
        if (roomInfo.getUserId().equals(userSetting.getUserId())) {
            if (ignoreVideoEvent) {
                ignoreVideoEvent = false;
                return;
            }
            if (localStream != null) {
                if (userSetting.getSetting().isAllowVideo()) {
                    localStream.enableVideo();
                } else {
                    localStream.disableVideo();
                }
            }
        }
        if (videoStatusListener != null) {
            videoStatusListener.onVideoStatus(userSetting.getUserId(),
                    userSetting.getSetting().isAllowVideo(), quiet);
        }
    }

    /**
     * Synchronized together with addRemoteStream, so adds and removes on the stream lists from
     * different callbacks do not interleave. Type 0 removes by the stream's id, and any other type
     * removes by the user's id.
     */
    private synchronized void removeRemoteStream(int type, StreamHolder stream, RoomUser user) {
        String streamId = null;
        if (type == 0) {
            for (int i = 0; i < remoteStreams.size(); i++) {
                if (remoteStreams.get(i).getStreamId()
                        .equals(stream.getStreamId())) {
                    remoteStreams.remove(i);
                    break;
                }
            }
            for (int i = 0; i < screenStreams.size(); i++) {
                if (stream.getStreamId()
                        .equals(screenStreams.get(i).getStream().getStreamId())) {
                    screenStreams.remove(i);
                    break;
                }
            }
            for (int i = 0; i < mixedStreams.size(); i++) {
                StreamConfig config = mixedStreams.get(i);
                if (config.getStream().getStreamId().equals(stream.getStreamId())) {
                    // The mixed config is removed only when a view listener is set, so without one
                    // the entry stays in mixedStreams.
                    if (streamViewListener != null) {
                        mixedStreams.remove(i);
                        streamViewListener.onStreamRemoved(config);
                    }
                    break;
                }
            }
        } else {
            // 虚拟流则直接踢掉userId的流
            for (StreamConfig config : mixedStreams) {
                if (config.getRoomId().equals(user.getUserId())) {
                    if (streamViewListener != null) {
                        mixedStreams.remove(config);
                        streamViewListener.onStreamRemoved(config);
                    }
                    streamId = config.getStream().getStreamId();
                    break;
                }
            }
            if (!TextUtils.isEmpty(streamId)) {
                for (int i = 0; i < remoteStreams.size(); i++) {
                    if (remoteStreams.get(i).getStreamId()
                            .equals(streamId)) {
                        remoteStreams.remove(i);
                        break;
                    }
                }
                for (int i = 0; i < screenStreams.size(); i++) {
                    if (streamId
                            .equals(screenStreams.get(i).getStream().getStreamId())) {
                        screenStreams.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a user list. Together with onStreamAdded2 this means a stream is shown
     * by whichever comes second: the media stream itself, or a user-list event that puts its user
     * at lianmai status 3.
     */
    private synchronized void addRemoteStream(int type, StreamHolder stream, RoomUser user) {
        if (userList == null || userList.getUsers() == null) {
            return;
        }
        new Timer();
        // 查询流是否已经存在
        if (type == 0) {
            for (StreamConfig config : mixedStreams) {
                // With ignoreExisting false, a stream already in mixedStreams is not added again,
                // so repeated user-list events do not duplicate views.
                if (!ignoreExisting && config.getStream().getStreamId()
                        .equals(stream.getStreamId())) {
                    return;
                }
            }
            //真流
            for (RoomUser roomUser : userList.getUsers()) {
                if (TextUtils.isEmpty(roomUser.getStreamId()) || !stream
                        .getStreamId()
                        .equals(roomUser.getStreamId())) {
                    continue;
                }
                // Config flags come from the user's settings: muted from allowVideo, enabled from
                // allowAudio, recording from allowDraw and paused from allowAssistant.
                StreamConfig streamConfig = new StreamConfig();
                streamConfig.setListener(stream);
                streamConfig.setType(roomUser.getRole());
                streamConfig.setRoomId(roomUser.getUserId());
                streamConfig.setToken(roomUser.getUserName());
                streamConfig.setMuted(roomUser.getSetting().isAllowVideo());
                streamConfig.setEnabled(roomUser.getSetting().isAllowAudio());
                streamConfig.setRecording(roomUser.getSetting().isAllowDraw());
                streamConfig.setPaused(roomUser.getSetting().isAllowAssistant());
                streamConfig.setPaused(roomUser.getSetting().isAllowAssistant());
                streamConfig.setSpeaking(roomUser.isSpeaking());
                // Each match goes into screenStreams, but only reaches mixedStreams and the view
                // while a listener is set, so the duplicate check above only sees configs that
                // were shown.
                screenStreams.add(streamConfig);
                if (streamViewListener != null) {
                    // 添加到列表中
                    LogUtil.info(TAG3, "notify from atlas");
                    mixedStreams.add(streamConfig);
                    streamViewListener.onStreamAdded(streamConfig);
                }
            }
        } else {
            // A user without a stream id cannot be matched to any media stream.
            if (TextUtils.isEmpty(user.getStreamId())) {
                return;
            }
            //虚拟流
            for (StreamConfig config : mixedStreams) {
                if (!ignoreExisting && config.getStream().getStreamId()
                        .equals(user.getStreamId())) {
                    return;
                }
            }
            //真流
            for (StreamHolder streamHolder : remoteStreams) {
                if (user.getStreamId().equals(streamHolder.getStreamId())) {
                    StreamConfig streamConfig = new StreamConfig();
                    streamConfig.setListener(streamHolder);
                    streamConfig.setType(user.getRole());
                    streamConfig.setRoomId(user.getUserId());
                    streamConfig.setToken(user.getUserName());
                    streamConfig.setMuted(user.getSetting().isAllowVideo());
                    streamConfig.setEnabled(user.getSetting().isAllowAudio());
                    streamConfig.setRecording(user.getSetting().isAllowDraw());
                    streamConfig.setPaused(user.getSetting().isAllowAssistant());
                    streamConfig.setSpeaking(user.isSpeaking());
                    screenStreams.add(streamConfig);
                    if (streamViewListener != null) {
                        LogUtil.info(TAG3, "notify from pusher");
                        mixedStreams.add(streamConfig);
                        streamViewListener.onStreamAdded(streamConfig);
                    }
                }
            }
        }
    }


    private void notifyStop() {
        BaseSocketClient.ConnectionListener listener = new BaseSocketClient.ConnectionListener() {
            @Override
            public void onFailed() {
                if (connectionStatusListener != null) {
                    connectionStatusListener.onStatusChanged(3);
                }
            }
        };
    }

    private String buildRoomUrl() {
        // For example, chat server "H", roomId "R" and session "S" give
        // "H/R?sessionid=S&platform=2&terminal=1".
        return roomInfo.getChatServer() + "/" + roomId + "?sessionid=" + roomInfo.getSessionId()
                + "&platform=" + "2" + "&terminal=" + "1";
    }

    /**
     * Logs the room URL and opens the inherited socket with the current role; connection events
     * then come back through onConnected and the related callbacks.
     */
    private void joinRoomInternal(String roomUrl) {
        LogUtil.error(TAG3, roomUrl);
        notifyStop();
        connect(roomUrl, role);
    }

    private void stopPublishing() {
        // Delegates to the inherited release.
        release();
    }

    /**
     * With no local stream nothing happens, not even the notification. ignoreAudioEvent makes the
     * echoed own setting skip applyAudioSetting once. With notify set, the cached settings show
     * audio off and allow_audio false is sent for the own user, and JSON errors are dropped.
     */
    public void setAudioAllowed(boolean notify) {
        if (localStream != null) {
            ignoreAudioEvent = true;
            localStream.disableAudio();
            if (notify) {
                updateLocalMediaState(false, 0);
                try {
                    sendAudioChange(false, roomInfo.getUserId());
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * With a local stream this sets ignoreAudioEvent and enables local audio. With notify set, the
     * cached settings show audio on and allow_audio true is sent for the own user.
     */
    public void setVideoAllowed(boolean notify) {
        if (localStream != null) {
            ignoreAudioEvent = true;
            localStream.enableAudio();
            if (notify) {
                updateLocalMediaState(true, 0);
                try {
                    sendAudioChange(true, roomInfo.getUserId());
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Toggles audio on every stream in sendingStreams and on the local stream, if one exists,
     * without notifying anyone or the server.
     */
    public void setAllAudioEnabled(boolean enabled) {
        if (enabled) {
            for (int i = 0; i < sendingStreams.size(); i++) {
                sendingStreams.get(i).enableAudio();
            }
            if (localStream != null) {
                localStream.enableAudio();
            }
        } else {
            for (int i = 0; i < sendingStreams.size(); i++) {
                sendingStreams.get(i).disableAudio();
            }
            if (localStream != null) {
                localStream.disableAudio();
            }
        }
    }

    // type 0 为音频，其他为视频
    private void updateLocalMediaState(boolean enabled, int type) {
        boolean notify = true;
        if (type == 0) {
            roomInfo.getSetting().setAllowAudio(enabled);
            if (mediaStatusListener != null) {
                // The listener's last argument is true unless a room-wide allow_audio change is
                // being applied, when it is false.
                mediaStatusListener.onMediaStatus(roomInfo.getUserId(), enabled, audioSwitching ? false : notify);
            }
        } else {
            roomInfo.getSetting().setAllowVideo(enabled);
            if (videoStatusListener != null) {
                videoStatusListener.onVideoStatus(roomInfo.getUserId(), enabled, audioSwitching ? false : notify);
            }
        }
        // The own entry in the cached user list is updated, and the method returns at the first
        // match. For type 0 its allowAudio follows enabled; for any other type its allowVideo is
        // set to false.
        if (userList != null && userList.getUsers() != null) {
            for (RoomUser user : userList.getUsers()) {
                if (user.getUserId().equals(roomInfo.getUserId())) {
                    if (type == 0) {
                        user.getSetting().setAllowAudio(enabled);
                        return;
                    }
                    user.getSetting().setAllowVideo(false);
                    return;
                }
            }
        }
    }

    private void sendTimeSync(long time) {
        // Echoes an accepted user-list timestamp to the server through the media client; it does
        // nothing before login fills roomInfo.
        if (sessionManager != null && roomInfo != null) {
            sessionManager.sendListSync(roomInfo.getUserId(), time, null);
        }
    }

    private void sendDocPage(String userId, String pageData, long time) {
        if (sessionManager != null) {
            sessionManager.sendDocSync(userId, pageData, time);
        }
    }

    void sendSpeakResult(final String result, String streamId, final CallbackListener<Void> callback, final String error) {
        // On a delivered report, "1" completes the callback with success and "0" delivers the
        // given publish error. If the report itself fails, the callback gets that error, and for
        // "1" with a local stream the publication is withdrawn.
        SpeakApi.reportSpeakResult(context, roomId, roomInfo.getUserId(), result, streamId, new SpeakApi.SpeakCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                if ("1".equals(result) && callback != null) {
                    callback.onSuccess(v);
                }
                if ("0".equals(result) && callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onError(String message) {
                if (callback != null) {
                    callback.onError(message);
                }
                if ("1".equals(result) && localStream != null) {
                    sessionManager.unpublish(null);
                }
            }
        });
    }

    void sendAssistResult(final int result, String streamId, final CallbackListener<Void> callback, final String error) {
        // The same contract as sendSpeakResult with an int result, sent through the assist report
        // used by role 4.
        SpeakApi.reportAssistResult(context, roomInfo.getUserId(), roomId, result, streamId, new SpeakApi.SpeakCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                if (result == 1 && callback != null) {
                    callback.onSuccess(v);
                }
                if (result == 0 && callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onError(String message) {
                if (callback != null) {
                    callback.onError(message);
                }
                if (result == 1 && localStream != null) {
                    sessionManager.unpublish(null);
                }
            }
        });
    }

    public void speakDownUser(@NonNull String userId, CallbackListener<Void> callback) {
        // Only roles 0 and 4 may take another user off the mic; other roles get an error message
        // and nothing is sent.
        if (role != 0 && role != 4) {
            if (callback != null) {
                callback.onError("没有权限");
            }
        } else {
            speakDown(userId, callback);
        }
    }

    public void requestSpeakDown(CallbackListener<Void> callback) {
        // Role 4 is skipped without calling the callback. Other roles take themselves down by
        // roomInfo's user id, so roomInfo must be set.
        if (role != 4) {
            speakDown(roomInfo.getUserId(), callback);
        }
    }

    private void speakDown(String userId, final CallbackListener<Void> callback) {
        SpeakApi.requestSpeakDown(context, roomId, userId, new SpeakApi.SpeakCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                if (callback != null) {
                    callback.onSuccess(v);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    private void scheduleUserSync(final long targetTimestamp) {
        // A one-shot Timer fires after 3000 ms on its own thread, and cancel ends that thread
        // after the first run. The context is fetched only if no snapshot at or after the target
        // timestamp has arrived: with target 500, a cached 480 fetches and a cached 500 does not.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (timestamp < targetTimestamp) {
                    SpeakApi.getSpeakContext(context, roomId, userId,
                            new SpeakApi.SpeakCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    try {
                                        JSONObject json = NBSJSONObjectInstrumentation.init(result);
                                        JSONObject object = json.getJSONObject("data");
                                        handleUserList(object.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                }
                            });
                }
            }
        }, 3000);
    }

    public RoomInfo2 getRoomInfo() {
        // Throws before login has filled roomInfo, and after leaveRoom has cleared it.
        checkInit();
        if (roomInfo == null) {
            throw new SdkRuntimeException("please call CCInteractSession.joinRoom()");
        }
        return roomInfo;
    }

    /**
     * 是否处于上下课直播状态
     *
     * @return true表示正在上课，false表示还没有上课
     */
    public boolean isClassStarted() {
        return classStatus == 1;
    }

    /**
     * 释放本地流
     */
    public void releaseLocalStream() {
        // Closes the local stream through the media client and forgets it; with no local stream or
        // no client this does nothing.
        if (localStream != null && sessionManager != null) {
            sessionManager.closeLocalStream();
            localStream = null;
        }
    }

    private void fetchPlayUrl(String appId, String channelId, final CallbackListener<String>
            callback) {
        // Looks up the play URL for the app and channel and passes the raw response string on; the
        // caller parses it.
        SpeakApi.getVideoPlayUrl(context, userId, appId, channelId, new SpeakApi
                .SpeakCallback<String>
                () {

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    void sendAudioChange(boolean enabled, String userId) throws JSONException {
        // Sends a switch-user-settings event with changed set to allow_audio and the new value for
        // the given user.
        JSONObject object = new JSONObject();
        object.put("changed", "allow_audio");
        emitSwitchUserSettings(object, enabled, userId);
    }

    void warnTeacherSelfDown(String teacherId) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("teacherId", teacherId);
        // The payload is the JSON object serialised to a string, carrying the teacher id from the
        // removed stream's config.
        emit("warn_teacher_selfdown", new Object[]{object.toString()});
    }

    public void fetchRewardTotals(CallbackListener<Object> callback) {
        if (sessionManager != null) {
            // First gets the live status, then uses its message as a parameter of the reward
            // request. Totals are applied only while the class is started: role 0 users get flower
            // counts and all other roles cup counts. Users whose id is a key in the matching
            // object get the count and the flag. Errors are ignored.
            sessionManager.fetchLiveStatus(new ResultCallback<Result>() {
                @Override
                public void onSuccess(Result liveInfo) {
                    SpeakApi.getReward(context, roomId, liveInfo.getMessage(),
                            new SpeakApi.SpeakCallback<JSONObject>() {
                        @Override
                        public void onError(String error) {
                        }

                        @Override
                        public void onSuccess(JSONObject object) {
                            if (isClassStarted()) {
                                try {
                                    JSONObject totalCup = object.getJSONObject("total_cup");
                                    JSONObject totalFlower = object.getJSONObject("total_flower");
                                    if (userList != null) {
                                        for (RoomUser user : userList.getUsers()) {
                                            if (user.getRole() == 0) {
                                                Iterator<String> iterator = totalFlower.keys();
                                                while (iterator.hasNext()) {
                                                    String key = iterator.next();
                                                    if (user.getUserId().equals(key)) {
                                                        user.setFlowerCount(totalFlower.getInt(key));
                                                        user.setHasFlower(true);
                                                    }
                                                }
                                                continue;
                                            }
                                            Iterator<String> iterator = totalCup.keys();
                                            while (iterator.hasNext()) {
                                                String key = iterator.next();
                                                if (user.getUserId().equals(key)) {
                                                    user.setCupCount(totalCup.getInt(key));
                                                    user.setHasCup(true);
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                }
            });
        }
    }

    public interface RequestConfigListener {
        void onRequestConfig(RequestConfig requestConfig);
    }

    public interface FlowerListener {
        void onFlower(RewardInfo flower);
    }

    public interface CupListener {
        void onCup(RewardInfo cup);
    }

    public interface BallotListener {
        void onBallot(Ballot ballot);

        void onBallotResult(BallotResult ballotResult);
    }

    public interface BrainStormListener {
        void onBrainStorm(BrainStorm brainstorm);

        void onBrainStormEnd(String id);
    }

    public interface WarmListener {
        void onWarm(Object event);

    }

    public interface MediaChangeListener {
        void onMediaChange(String userId, String data);
    }

    public interface JsonListener {
        void onJson(JSONObject object);
    }

    public interface UserNameListener {
        void onUserName(String userId, String userName);
    }

    /**
     * onStatusChanged gets 1 for any network change seen by the receiver and 2 for a server
     * disconnect while not leaving; the rest come from socket connection events.
     */
    public interface ConnectionStatusListener {

        void onConnected();

        void onStatusChanged(@DisconnectSrc int src);//返回的断开原因

        void onReconnected();

        void onReconnecting();
    }

    public interface VoteListener {
        void onVote(Vote vote);

        void onVoteResult(VoteResult result);

        void onVoteStop(String id);
    }

    /**
     * onRoomTimerUpdate receives the two values parsed from the timer event, and onRoomTimerStop
     * fires when the second one is negative or the class ends.
     */
    public interface RoomTimerListener {
        void onRoomTimerStop();

        void onRoomTimerUpdate(long left, long total);
    }

    public interface WarnListener {
        void onWarnTeacherSelfdown();

    }

    /**
     * pendingIds is the list of ids that answered earlier. It is the live list the session keeps
     * appending to, not a copy.
     */
    public interface AnswerRollcallListener {
        void onAnswerRollcall(String userId, ArrayList<String> pendingIds);
    }

    public interface PollStatusListener {
        void onPollStatus(int state);

    }

    public interface RollcallListener {
        void onRollcall(boolean enabled, ArrayList<String> userIds);
    }

    /**
     * 自己的举手状态监听
     */
    public interface HandUpStateListener {
        void onHandUpStart();

        void onHandUpStop();
    }

    /**
     * 课堂状态监听接口
     */
    public interface ClassStatusListener {
        void onClassStart();

        void onClassStop();
    }

    /**
     * 音视频流显示变化监听接口
     */
    public interface StreamViewListener {
        void onStreamsCleared();

        void onStreamAdded(StreamConfig stream);

        void onStreamRemoved(StreamConfig stream);
    }

    public interface AudioListener {
        void onSpeakStart();

        void onAudioMode(int mode);
    }

    public interface ResetListener {
        void onReset();
    }

    public interface RoomUserListener {
        void onRoomUsers(ArrayList<RoomUser> users);
    }

    /**
     * 讲课模式下聊天开关
     */
    public interface ChatEnableListener {
        void onChatEnable(boolean allow);

    }

    /**
     * 讲课模式下视频开关
     */
    public interface VideoStatusListener {
        void onVideoStatus(String userId, boolean allowed, boolean quiet);
    }

    /**
     * 讲课模式下语音开关
     */
    public interface MediaStatusListener {
        void onMediaStatus(String userId, boolean allowed, boolean quiet);
    }

    /**
     * 文档切换监听
     */
    public interface DocListener {
        void onDocPageShown(PageState pageInfo, int width);

        void onDocLock(String userId, boolean allowed);

        void onDocPageHidden(PageState pageInfo, int width);
    }

    public interface DrawListener {
        void onDrawPermission(String userId, boolean allowed);
    }

    public interface DocPageListener {
        void onDocPage(int page);
    }

    public interface LockListener {
        void onLock(String userId, boolean quiet);
    }

    public interface HandUpListener {
        void onHandUp(String userId, boolean handup);
    }

    /**
     * 聊天权限变化监听接口
     */
    public interface ChatPermissionListener {
        void onChatPermission(String userId, boolean allowed);
    }

    public interface TemplateListener {
        void onTemplate(int template);
    }

    public interface FollowListener {
        void onFollow(String uName);
    }

    public interface ClassTypeListener {
        void onClassType(int type);
    }

    public interface VideoModeListener {
        void onVideoMode(int mode);
    }

    public interface UserCountListener {
        void onUserCount(int count, int total);
    }

    /**
     * 房间用户监听接口
     */
    public interface UserListListener {
        void onUserList(ArrayList<RoomUser> users);
    }

    /**
     * 通知监听接口
     */
    public interface AnnouncementListener extends ErrorListener {
        void onAnnouncement(Announcement announcement);
    }

    public interface ChatListener extends ErrorListener {
        void onChatMessage(RoomUser user, ChatMsg chatMsg, boolean self);
    }

    /**
     * 错误监听接口
     */
    public interface ErrorListener {
        void onError(String error);
    }

    /**
     * Its type parameter is named Result, which shadows the imported Result class inside this
     * interface.
     */
    public interface CallbackListener<Result> {
        void onSuccess(Result result);

        void onError(String error);
    }

    public interface PageChangeListener {
        void onPageChange(int page, boolean hasAnim);
    }

    /**
     * Runs on the dedicated room thread. Codes 4096 to 4098 join and log in, publish, and
     * unpublish; 4101 and 4102 add and remove an external output whose URL is the message's String
     * object; 4103 logs out.
     */
    private final class ReceiveHandler extends Handler {

        private ReceiveHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096:
                    if (sessionManager != null) {
                        final CallbackListener callback = (CallbackListener) msg.obj;
                        //先选服务器
                        joinRoom(getServerUrl(), sessionId, roomId, userId, new CallbackListener<String>() {
                            @Override
                            public void onSuccess(String s) {
                                //登录
                                sessionManager
                                        .login(docId, userId, sessionId, new ResultCallback<SessionInfo>() {
                                            @Override
                                            public void onSuccess(SessionInfo rtSession) {
                                                try {
                                                    // The login node info is parsed into roomInfo before
                                                    // the socket is opened, since buildRoomUrl reads the
                                                    // chat server and session id from it.
                                                    roomInfo = ResponseParser
                                                            .parseLogin(rtSession.getNodeIp());
                                                    // 连接socket
                                                    joinRoomInternal(buildRoomUrl());
                                                    //设置直播状态
                                                    classStatus = roomInfo.getLiveStatus();
                                                    //获取app_id
                                                    String app_id = roomInfo.getAppId();
                                                    //获取channel_id
                                                    int channel_id = roomInfo.getChannelId();
                                                    // Reward totals are fetched right after login; they
                                                    // are applied only if the class is already started
                                                    // when they arrive.
                                                    fetchRewardTotals(null);
                                                    fetchPlayUrl(app_id, "" + channel_id, new
                                                            CallbackListener<String>() {
                                                                @Override
                                                                public void onSuccess(String result) {
                                                                    // The joining caller finally receives
                                                                    // data.app_playurl from the play-URL response. A
                                                                    // response without it is only logged and the
                                                                    // callback is not called.
                                                                    try {
                                                                        JSONObject json = NBSJSONObjectInstrumentation.init(result);
                                                                        JSONObject object = json.getJSONObject("data");
                                                                        String playUrl = object.getString("app_playurl");
                                                                        if (callback != null) {
                                                                            callback.onSuccess(playUrl);
                                                                        }
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(String error) {
                                                                    callback.onError(error);
                                                                }
                                                            });
                                                } catch (JSONException | SdkException e) {
                                                    if (callback != null) {
                                                        callback.onError(e.getMessage());
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(int code, String error) {
                                                // A failed login releases publishing before the
                                                // error is reported.
                                                stopPublishing();
                                                if (callback != null) {
                                                    callback.onError(error);
                                                }
                                            }
                                        });

                            }

                            @Override
                            public void onError(String error) {
                                if (callback != null) {
                                    callback.onError(error);
                                }
                            }
                        });
                    }
                    break;
                case 4097:
                    if (sessionManager != null) {
                        sessionManager.publish(new ResultCallback<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                // A successful publish marks roles 0 and 4 as published, clears
                                // unpublished and arms publishPending for the next user-list
                                // event.
                                if (role == 0 || role == 4) {
                                    publishState = 1;
                                }
                                unpublished = false;
                                publishPending = true;
                                lastPingTime = System.currentTimeMillis();
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                // Role 1 with roomInfo reports the failure to the server as speak
                                // result "0", so publishCallback gets the error only after that
                                // report; other roles get it directly.
                                if (role == 1 && roomInfo != null) {
                                    sendSpeakResult("0", "", publishCallback, errorMessage);
                                } else if (publishCallback != null) {
                                    publishCallback.onError(errorMessage);
                                }
                            }
                        });
                    }
                    break;
                case 4098: {
                    final CallbackListener callback = (CallbackListener) msg.obj;
                    // Without a local stream the unpublish is skipped and the posted callback is
                    // never called.
                    if (localStream != null && sessionManager != null) {
                        sessionManager.unpublish(new ResultCallback<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                // Marks the removal of the own stream as deliberate, so
                                // onStreamRemoved2 does not request a speak-down.
                                unpublished = true;
                                if (callback != null) {
                                    callback.onSuccess(result);
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                if (role == 0 || role == 4) {
                                    publishState = 3;
                                }
                                if (callback != null) {
                                    callback.onError(errorMessage);
                                }
                            }
                        });
                    }
                    break;
                }
                case 4101:
                    if (sessionManager != null) {
                        // The message object must be a String holding the output target; the
                        // shared addOutputCallback gets the result.
                        sessionManager.addExternalOutput((String) msg.obj, new ResultCallback<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                if (addOutputCallback != null) {
                                    addOutputCallback.onSuccess(result);
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                if (addOutputCallback != null) {
                                    addOutputCallback.onError(errorMessage);
                                }
                            }
                        });
                    }
                    break;
                case 4102:
                    if (sessionManager != null) {
                        sessionManager.removeExternalOutput((String) msg.obj, new ResultCallback<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                if (removeOutputCallback != null) {
                                    removeOutputCallback.onSuccess(result);
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                if (removeOutputCallback != null) {
                                    removeOutputCallback.onError(errorMessage);
                                }
                            }
                        });
                    }
                    break;
                case 4103:
                    if (sessionManager != null) {
                        final CallbackListener callback1 = (CallbackListener) msg.obj;
                        // Logs out through the media client and reports the result to the callback
                        // that leaveRoom posted.
                        sessionManager.logout(new ResultCallback<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                if (callback1 != null) {
                                    callback1.onSuccess(result);
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                if (callback1 != null) {
                                    callback1.onError(errorMessage);
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private final class DataHandler extends Handler {
        private DataHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // docManager is checked when the message is handled on the main thread, not when it
            // was posted, so draw data arriving after leaveRoom is dropped. Objects and arrays go
            // to separate doc manager methods.
            if (docManager != null) {
                Object obj = msg.obj;
                if (obj instanceof JSONObject) {
                    JSONObject object = (JSONObject) obj;
                    docManager.onObjectReceived(object);

                } else if (obj instanceof JSONArray) {
                    JSONArray array = (JSONArray) obj;
                    docManager.onListReceived(array);
                }
            }
        }
    }

    /**
     * Source-only marker for the disconnect reason passed to onStatusChanged; like the annotations
     * below, it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisconnectSrc {
    }

    /**
     * 码率级别
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BitrateLevel {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Template {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RotateStatus {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LianmaiMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Role {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LianmaiStatus {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlatForm {
    }
}
