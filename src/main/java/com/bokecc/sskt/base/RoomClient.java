/*
 * RoomClient drives a client through a conference room session. It picks an API server from a
 * domain list, logs in over HTTP, and joins the WebRTC conference with the returned token. It then
 * opens an MQTT channel for room messages, and can publish the local camera stream and send sync
 * messages. Every asynchronous outcome reaches the caller's ResultCallback through postResult or
 * postError, which post to the main looper. Login has to finish before fetchToken, publish,
 * fetchLiveStatus and the sync senders, because they read loginInfo and the session fields that
 * parseLogin fills. After a successful publish, a timer samples connection stats every two
 * seconds, sorts each sample by send bandwidth, and raises status codes through ReportListener. It
 * also sends stats in batches to a second API client, and can escalate to logout plus fetchToken.
 */
package com.bokecc.sskt.base;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bokecc.sskt.base.a.DomainList;
import com.bokecc.sskt.base.a.RequestConfig;
import com.bokecc.sskt.base.a.Result;
import com.bokecc.sskt.base.a.SessionInfo;
import com.bokecc.sskt.base.util.DeviceInfo;
import com.bokecc.sskt.base.net.NetCall;
import com.bokecc.sskt.base.net.EasyCallback;
import com.bokecc.sskt.base.net.NetResponse;
import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.ClientContext;
import com.intel.webrtc.base.ConnectionStats;
import com.intel.webrtc.base.LocalCameraStream;
import com.intel.webrtc.base.MediaCodec;
import com.intel.webrtc.base.RemoteScreenStream;
import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.base.Stream;
import com.intel.webrtc.base.WoogeenException;
import com.intel.webrtc.conference.ConferenceClient;
import com.intel.webrtc.conference.ConferenceClientConfiguration;
import com.intel.webrtc.conference.ExternalOutputAck;
import com.intel.webrtc.conference.PublishOptions;
import com.intel.webrtc.conference.User;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.PeerConnection;

/**
 * Holds one room session at a time: session strings, the conference client, the published flag and
 * the stats monitor state all live on this instance and are overwritten by each login or publish.
 */
public final class RoomClient extends MqttLogCallback {
    private static final String TAG = RoomClient.class.getSimpleName();
    /**
     * Fallback base URL that selectServer installs when ApiClient has no server URL yet; domain
     * entries later replace it.
     */
    private static final String DEFAULT_API_URL = "https://server.example/";
    private Context context;
    private EglBase eglBase;
    private ConferenceClient conferenceClient;
    private ConferenceObserver conferenceObserver;
    private ApiClient apiClient;
    /**
     * Collects each NetCall handle returned by the API client (dispatch, login, token, live
     * status, stream add and remove, break stream); this class only appends to it.
     */
    private List<NetCall> pendingRequests;
    private Handler mainHandler;
    /**
     * Set true only after the conference publish succeeds, and false on unpublish success or at
     * the start of logout; publish and unpublish refuse to run when it already has the wanted
     * value.
     */
    private boolean published;
    /**
     * When true at logout, a breakStream request follows a successful leave, and the flag is
     * cleared only once that request's body parses.
     */
    private boolean needStop;
    private LocalCameraStream localStream;
    private RoomObserver observer;
    /**
     * Set by the constructor's encoder scan; doPublish picks H264 first, then VP8, then VP9 from
     * these three flags.
     */
    private boolean h264Supported;
    /**
     * Passed both into PublishOptions and into the addStream and removeStream requests, so the
     * server sees the same limits the conference client was given.
     */
    private int maxVideoBandwidth;
    private int maxAudioBandwidth;
    /**
     * Sent as the extra value of the talker's basic info report; login's own extra parameter goes
     * to joinRoom and is not stored in this field.
     */
    private String extra="";
    private String account;
    /**
     * Built by parseLogin; fetchToken, publish, fetchLiveStatus, logout and the sync senders
     * dereference it, so calling them before a successful login throws.
     */
    private SessionInfo loginInfo;

    private boolean vp9Supported;
    private boolean vp8Supported;
    /**
     * Previous isp values, newest at index 0: login inserts the live isp, and each fetchToken
     * response inserts its isp before the result is checked; the whole list goes to
     * createAtlasToken.
     */
    private ArrayList<String> loginHistory = new ArrayList<>();
    /**
     * userId, roomId, liveId, isp, chartServer and role start empty and are filled by parseLogin;
     * reportError and the stats reports send whatever they hold at that moment.
     */
    private String userId = "";
    private String roomId="";
    private String liveId="";
    private String isp="";
    /**
     * Id of the StreamHolder wrapping the published local stream; every stats entry built in
     * startStatsMonitor carries it as its key.
     */
    private String streamKey;
    private String chartServer="";
    private String role = "";
    /**
     * Only written through setDomain; reconnectPublish passes it to fetchToken, which throws when
     * it is still null.
     */
    private String domain;
    private final Object lock = new Object();
    private int unusedCounter = 0;
    /**
     * Second API client used only for metrics: basic info, stats batches and error reports;
     * configCallback points its host at the domain from the metric config.
     */
    private ApiClient2 reportClient;
    /**
     * Both come from the login data; talkerBitrate is sent as a string in the basic info report
     * and in every stats entry.
     */
    private int talkerBitrate = 0;
    private int publisherBitrate = 0;
    /**
     * Five response handlers for the metric calls; the report ones only read "result" so a
     * malformed body throws into their empty catch, and every failure is dropped.
     */
    EasyCallback configCallback;
    EasyCallback timerCallback;
    EasyCallback reportCallback;
    EasyCallback statsCallback;
    EasyCallback errorCallback;
    /**
     * Starts at 60 and is replaced by the metric config's interval or by a timer response's
     * "timer" value.
     */
    private int pollInterval = 60;
    private String cdnDomain = "";
    /**
     * Flipped to true by logout and not reset by this class.
     */
    private AtomicBoolean leaving = new AtomicBoolean(false);
    /**
     * Receives every MQTT payload as a string, before joinAtlas tries to parse it as JSON.
     */
    private MessageListener messageListener;

    private String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Delivery to the callback always happens on the main looper via mainHandler, even when the
     * caller is already there; a null callback silently drops the result.
     */
    private <T> void postResult(final ResultCallback<T> callback, final T t) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(t);
                }
            }
        });
    }

    /**
     * Same main-thread delivery as postResult for failures; the code and message are captured when
     * posting, not when run.
     */
    private <T> void postError(final int errorCode, final String errorMsg, final ResultCallback<T> callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {

                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * The five metric callbacks are created first; everything after them sits in one try whose
     * catch is empty, so a failing step leaves the fields it and later steps would assign
     * (conferenceClient, mainHandler, apiClient, reportClient, pendingRequests) null.
     */
    public RoomClient(Context context) {
        // Expects {"result", "data": {"domain", "interval"}}; all keys are read before any field
        // is written, so a missing key leaves pollInterval, cdnDomain and the report host
        // unchanged.
        configCallback = new EasyCallback() {//上报配置
            @Override
            public void onSuccess(NetCall call, NetResponse response) {
                try {
                    JSONObject jsonObject = ResponseParser.parseResponse(response.getBody());
                    jsonObject.getString("result");
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    String cdnDomainNew = jsonObject1.getString("domain");
                    int pollIntervalNew = jsonObject1.getInt("interval");
                    pollInterval = pollIntervalNew;
                    cdnDomain = cdnDomainNew;
                    reportClient.setHost(cdnDomain);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(NetCall call, Throwable t) {
                t.toString();
            }
        };
        // Expects "result" and an integer "timer" at the top level; only pollInterval changes.
        timerCallback = new EasyCallback() {//上报时间
            @Override
            public void onSuccess(NetCall call, NetResponse response) {
                try {
                    JSONObject jsonObject = ResponseParser.parseResponse(response.getBody());
                    jsonObject.getString("result");
                    int timer = jsonObject.getInt("timer");
                    pollInterval = timer;
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(NetCall call, Throwable t) {
                t.toString();
            }
        };
        // Reading "result" only checks that the body parses; nothing else is taken from it.
        reportCallback = new EasyCallback() {//上报
            @Override
            public void onSuccess(NetCall call, NetResponse response) {
                try {
                    ResponseParser.parseResponse(response.getBody()).getString("result");
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(NetCall call, Throwable t) {
                t.toString();
            }
        };
        statsCallback = new EasyCallback() {//流状态
            @Override
            public void onSuccess(NetCall call, NetResponse response) {
                try {
                    ResponseParser.parseResponse(response.getBody()).getString("result");
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(NetCall call, Throwable t) {
                t.toString();
            }
        };
        errorCallback = new EasyCallback() {//错误信息上报
            @Override
            public void onSuccess(NetCall call, NetResponse response) {
                try {
                    ResponseParser.parseResponse(response.getBody()).getString("result");
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(NetCall call, Throwable t) {
                t.toString();
            }
        };
        try {
            this.context = context;
            // Initialize Web RTC Component
            ConferenceClientConfiguration configuration = new ConferenceClientConfiguration();
            // One STUN entry and four TURN entries covering TCP and UDP on ports 80 and 443 are
            // handed to the conference client, so ICE can fall back to relays when direct paths
            // fail.
            ArrayList<PeerConnection.IceServer> list = new ArrayList<>();
            list.add(new PeerConnection.IceServer("stun:relay.example:80"));
            list.add(new PeerConnection.IceServer("turn:relay.example:80?transport=tcp", "TURN_USERNAME", "TURN_PASSWORD"));
            list.add(new PeerConnection.IceServer("turn:relay.example:443?transport=tcp", "TURN_USERNAME", "TURN_PASSWORD"));
            list.add(new PeerConnection.IceServer("turn:relay.example:80?transport=udp", "TURN_USERNAME", "TURN_PASSWORD"));
            list.add(new PeerConnection.IceServer("turn:relay.example:443?transport=udp", "TURN_USERNAME", "TURN_PASSWORD"));
            configuration.setIceServers(list);
            conferenceClient = new ConferenceClient(configuration);
            conferenceObserver = new ConferenceObserver();
            // The same EglBase context is passed as both arguments of the hardware acceleration
            // options; getEglBase repeats this step after logout clears the field.
            eglBase = EglBase.create();
            ClientContext.setApplicationContext(context);
            ClientContext.setVideoHardwareAccelerationOptions(eglBase.getEglBaseContext(), eglBase.getEglBaseContext());
            PreferenceHelper.getInstance().init(context);
            // Must exist before any postResult or postError runs, since runOnMainThread posts to
            // it without a null check.
            mainHandler = new Handler(Looper.getMainLooper());
            // Initialize Room API Component
            apiClient = ApiClient.getInstance();
            reportClient = ApiClient2.getInstance();
            pendingRequests = new ArrayList<>();

            // Only encoders are checked, and only by the exact names of the three Google software
            // encoders; a device with another vendor's H264 encoder leaves h264Supported false.
            int count = MediaCodecList.getCodecCount();
            for (int i = 0; i < count; i++) {
                MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                if (!info.isEncoder()) {
                    continue;
                }
                if (info.getName().equals("OMX.google.h264.encoder")) {
                    h264Supported = true;
                } else if (info.getName().equals("OMX.google.vp8.encoder")) {
                    vp8Supported = true;
                } else if (info.getName().equals("OMX.google.vp9.encoder")) {
                    vp9Supported = true;
                }
            }

            // Fired last and asynchronously; when the config arrives, configCallback retargets
            // reportClient, so reports sent before then use its earlier host.
            apiClient.getMetric(configCallback);
        } catch (Exception e) {
        }
    }

    /**
     * Set Room Observer.
     *
     * @param observer {@link RoomObserver}
     */
    public void setRoomObserver(@NonNull RoomObserver observer) {
        // Throws for a null observer; the observer is then used by ConferenceObserver for
        // disconnects and stream events.
        Preconditions.requireNonNull(observer, "observer == null");
        this.observer = observer;
    }

    /**
     * Get EGLBase
     *
     * @return EGLBase
     */
    public EglBase getEglBase() {
        // Lazily recreates the EglBase after logout has nulled it, and reapplies the hardware
        // acceleration options with the new context.
        if (eglBase == null) {
            eglBase = EglBase.create();
            ClientContext.setVideoHardwareAccelerationOptions(eglBase.getEglBaseContext(), eglBase.getEglBaseContext());
        }
        return eglBase;
    }

    /**
     * close the local stream. Call this method when you stop using mCameraStream.
     */
    public void closeLocalStream() {
        // Throws when there is no stream; after closing, the field is null, so publish and
        // unpublish then fail their own null checks.
        Preconditions.requireNonNull(localStream, "mCameraStream == null, please see createLocalStream");
        localStream.close();
        localStream = null;
    }

    /**
     * Selects the server from the domain list of the room.
     *
     * @param oldServer   server region, may be null.
     * @param areaCode    area code to look up, may be null.
     * @param roomid      room id.
     * @param userid      user id.
     * @param callback    callback.
     */
    public void selectServer(final String oldServer, final String areaCode, final String roomid, final String userid, final ResultCallback<String> callback) {

        // Keeps an existing server URL or installs DEFAULT_API_URL, so the dispatch request below
        // always has a base URL.
        if (ApiClient.getInstance().getServerUrl() != null){
            ApiClient.getInstance().setServerUrl(ApiClient.getInstance().getServerUrl());
        }else{
            ApiClient.getInstance().setServerUrl(DEFAULT_API_URL);
        }
        // The domain list is fetched first; the entries are then walked in order, and the first
        // one that fits a rule sets the server URL and answers the callback. An empty list, or one
        // with no fitting entry, ends the loop without calling the callback.
        fetchDomainList(roomid, userid, new ResultCallback<DomainList>() {
            @Override
            public void onSuccess(final DomainList domainList) {
                for (int i = 0; i < domainList.getDomains().size(); i++) {
                    String findAreaCode = domainList.getDomains().get(i).getAreaCode();
                    final String domain = domainList.getDomains().get(i).getDomain();
                    String serverUrl = "https://" + domain + "/";
                    // With any non-null areaCode, the first domestic entry (abroad 0) wins
                    // outright, whatever its own area code is; break ends the scan.
                    if (domainList.getDomains().get(i).getAbroad() == 0 && areaCode != null) {
                        ApiClient.getInstance().setServerUrl(serverUrl);
                        //国内域名
                        postResult(callback, ApiClient.getInstance().getServerUrl());
                        break;
                    } else if (domainList.getDomains().get(i).getAbroad() == 1 && areaCode != null) {
                        if (findAreaCode.equals(areaCode)) {
                            ApiClient.getInstance().setServerUrl(serverUrl);
                            postResult(callback, ApiClient.getInstance().getServerUrl());
                            return;
                        } else if (findAreaCode.equals(areaCode)) {
                            ApiClient.getInstance().setServerUrl(serverUrl);
                            postResult(callback, ApiClient.getInstance().getServerUrl());
                            return;
                        } else if (findAreaCode.equals(areaCode)) {
                            ApiClient.getInstance().setServerUrl(serverUrl);
                            postResult(callback, ApiClient.getInstance().getServerUrl());
                            return;
                        } else if (findAreaCode.equals(areaCode)) {
                            ApiClient.getInstance().setServerUrl(serverUrl);
                            postResult(callback, ApiClient.getInstance().getServerUrl());
                            return;
                        } else if (findAreaCode.equals(areaCode)) {
                            ApiClient.getInstance().setServerUrl(serverUrl);
                            postResult(callback, ApiClient.getInstance().getServerUrl());
                            return;
                        } else if (findAreaCode.equals(areaCode)) {
                            ApiClient.getInstance().setServerUrl(serverUrl);
                            postResult(callback, ApiClient.getInstance().getServerUrl());
                            return;
                        }
                    } else if (!findAreaCode.equals(areaCode) && !findAreaCode.equals(areaCode)
                            && !findAreaCode.equals(areaCode) && !findAreaCode.equals(areaCode)
                            && !findAreaCode.equals(areaCode) && !findAreaCode.equals(areaCode)
                            && !findAreaCode.equals(areaCode) && !findAreaCode.equals(areaCode)
                            && !findAreaCode.equals(areaCode) && areaCode == null) {//按延时确定域名
                        // Without a previous server the current URL is reported unchanged, even if
                        // it is still the default.
                        if (oldServer == null) {
                            postResult(callback, ApiClient.getInstance().getServerUrl());
                            return;
                        } else if (domainList.getDomains().get(i).getAbroad() == 1 && oldServer.equals("csslcloud-as")) {
                            ApiClient.getInstance().setServerUrl(serverUrl);
                            //直接判断延时值
                            apiClient.activate(oldServer, new EasyCallback() {
                                @Override
                                public void onSuccess(NetCall call, NetResponse response) {
                                    postResult(callback, ApiClient.getInstance().getServerUrl());
                                }

                                @Override
                                public void onFailure(NetCall call, Throwable t) {
                                    // One-element arrays act as mutable counters the inner
                                    // callbacks can change: time holds the best latency, count the
                                    // finished probes, fastest the winning URL.
                                    final long[] time = {0};
                                    final int[] count = {0};
                                    final String[] fastest = {null};
                                    for (int j = 0; j < domainList.getDomains().size(); j++) {
                                        final String probeUrl = "https://" + domainList.getDomains().get(j).getDomain() + "/";
                                        // The global server URL is switched before each activate,
                                        // so after the loop it points at the last domain until
                                        // postFastest sets the winner.
                                        ApiClient.getInstance().setServerUrl(probeUrl);
                                        final long[] startTime = {System.currentTimeMillis()};
                                        apiClient.activate(domain, new EasyCallback() {
                                            @Override
                                            public void onSuccess(NetCall call, NetResponse response) {
                                                // startTime is reused to hold the elapsed
                                                // milliseconds once the reply arrives.
                                                startTime[0] = System.currentTimeMillis() - startTime[0];
                                                count[0]++;
                                                // The first success is always taken because fastest
                                                // is still null; later ones replace it only if
                                                // faster. For example, replies of 120 ms, a failure
                                                // and 80 ms select the third URL with time 80.
                                                if (fastest[0] == null || startTime[0] < time[0]) {
                                                    time[0] = startTime[0];
                                                    fastest[0] = probeUrl;
                                                }
                                                // Successes and failures both advance count, so the
                                                // result is posted once every probe has finished,
                                                // whichever finishes last.
                                                if (count[0] == domainList.getDomains().size()) {
                                                    //比较最后一个域名，如果是则直接返回结果
                                                    postFastest(fastest[0], callback);
                                                }
                                            }

                                            @Override
                                            public void onFailure(NetCall call, Throwable t) {
                                                count[0]++;
                                                if (count[0] == domainList.getDomains().size()) {
                                                    postFastest(fastest[0], callback);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                            return;
                        }else if (domainList.getDomains().get(i).getAbroad() == 0) {
                            ApiClient.getInstance().setServerUrl(serverUrl);
                            postResult(callback, ApiClient.getInstance().getServerUrl());
                            return;
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                postError(errorCode, errorMsg, callback);
            }
        });

    }

    /**
     * A null URL means no probe succeeded, which becomes error 260; otherwise the winner is
     * installed globally and returned.
     */
    private void postFastest(String fastestUrl, ResultCallback<String> callback) {
        if (fastestUrl == null) {
            postError(260, "no server reachable", callback);
            return;
        }
        ApiClient.getInstance().setServerUrl(fastestUrl);
        postResult(callback, fastestUrl);
    }

    /**
     * Both ids must be non-null or this throws before any request; parse errors and network
     * failures both map to error 260.
     */
    private void fetchDomainList(String roomid, String userid, final ResultCallback<DomainList> callback) {
        Preconditions.requireNonNull(roomid, "roomid == null");
        Preconditions.requireNonNull(userid, "userid == null");
        NetCall call = apiClient.dispatch(roomid, userid, new EasyCallback() {
            @Override
            public void onSuccess(NetCall call, NetResponse response) {
                try {
                    DomainList bean = ResponseParser.parseDomainList(response.getBody());
                    postResult(callback, bean);
                } catch (Exception e) {
                    postError(260, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(NetCall call, Throwable t) {
                postError(260, t.getMessage(), callback);
            }
        });
        pendingRequests.add(call);
    }

    /**
     * 重新获取Token
     *
     * @param callback Callback indicates result.
     */
    public void fetchToken(String domain, final int role, final ResultCallback<SessionInfo> callback) {
        // Needs a prior successful login because loginInfo and account are read. The previous isps
        // are sent newest first. A malformed body prints its stack trace and gives error 260.
        Preconditions.requireNonNull(domain, "region == null");
        // Uses loginInfo.getUserId and the stored account, so a NullPointerException follows if no
        // login has succeeded.
        NetCall call = apiClient.createAtlasToken(loginInfo.getUserId(), account, domain, role, loginHistory, new EasyCallback() {
            @Override
            public void onSuccess(NetCall call, NetResponse response) {
                String body = response.getBody();
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(body);
                    // The isp is recorded before "result" is checked, so even a non-OK reply adds
                    // an entry to loginHistory.
                    addLoginHistory(jsonObject.getString("isp"));
                    String result = jsonObject.getString("result");
                    if(result.equals("OK")){
                        String token = jsonObject.getString("token");
                        // On "OK" the new token goes to joinAtlas, which answers the callback with
                        // the existing loginInfo once the conference join ends.
                        joinAtlas(token, callback);
                    }else{
                        postError(260, "重新获取token失败", callback);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    postError(260, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(NetCall call, Throwable t) {
                postError(260, t.getMessage(), callback);
            }
        });
        pendingRequests.add(call);
    }

    //添加登陆记录
    private void addLoginHistory(String isp) {
        // Inserting at 0 keeps the newest entry first; duplicates are kept.
        loginHistory.add(0, isp);
    }

    //解析登录结果
    private void parseLogin(NetResponse response) throws Exception {
        String body = response.getBody();
        Log.i(TAG, "parseLogin");
        JSONObject jsonObject = ResponseParser.parseResponse(body);
        JSONObject jsonObjectData = jsonObject.getJSONObject("data");

        talkerBitrate = jsonObjectData.getInt("talker_bitrate");
        publisherBitrate = jsonObjectData.getInt("publisher_bitrate");

        JSONArray jsonArray = jsonObjectData.getJSONArray("chart_server");
        // Only the first chart server is kept; an empty array throws.
        chartServer = jsonArray.getString(0);

        JSONObject jsonObjectLive = jsonObjectData.getJSONObject("live");
        isp = jsonObjectLive.getString("isp");

        // resolution takes the same live.isp value, and login later pushes it onto loginHistory
        // through getResolution.
        String resolution = jsonObjectLive.getString("isp");
        String token = jsonObjectLive.getString("atlas_token");
        int isChart = jsonObjectLive.getInt("status");

        JSONObject jsonObjectUser = jsonObjectData.getJSONObject("user");
        userId = jsonObjectUser.getString("id");
        // This local liveId shadows the field; the field is set only for a talker whose live
        // status is 1.
        String liveId = jsonObjectUser.getString("sessionid");
        roomId = jsonObjectUser.getString("roomid");

        role = jsonObjectUser.getString("role");
        // roleType maps presenter to 0, talker to 1, inspector to 3 and any other role to 2;
        // reconnectPublish sends it to fetchToken.
        if (role.equals("presenter")) {
            roleType = 0;
        } else if (role.equals("talker")) {
            roleType = 1;
        } else if (role.equals("inspector")){
            roleType = 3;
        }else{
            roleType = 2;
        }

        if (role.equals("talker") && isChart == 1) {
            this.liveId = jsonObjectLive.getString("id");
        }

        // The getters used elsewhere return exactly what is stored here: getUserId yields the
        // roomId string, getRoomId the userId, getSocketUrl the atlas token, getNodeIp the raw
        // body and getRole the MQ server.
        loginInfo = new SessionInfo();
        loginInfo.setUserId(roomId);
        loginInfo.setRoomId(userId);
        loginInfo.setLiveId(liveId);
        loginInfo.setBitrate(isChart);
        loginInfo.setSocketUrl(token);
        loginInfo.setNodeIp(body);
        loginInfo.setResolution(resolution);
        // The MQ fields are optional: a missing key only logs, leaving later setters in this block
        // unrun; mq_token needs at least two elements to fill both values.
        try {
            String mqServer = jsonObjectData.getString("mq_server");
            loginInfo.setRole(mqServer);
            loginInfo.setAtlasToken(jsonObjectData.getJSONArray("mq_token").getString(0));
            loginInfo.setSystemInfo(jsonObjectData.getJSONArray("mq_token").getString(1));
        } catch (JSONException e) {
            Log.i(TAG, "parseLogin: "+e);
        }

        // Also optional; the live id is stored through setSdkVersion.
        try {
            String systemInfo = jsonObjectLive.getString("id");
            loginInfo.setSdkVersion(systemInfo);
        } catch (JSONException e) {
            Log.i(TAG, "parseLogin: "+e);
        }

    }

    /**
     * Login to room.
     *
     * @param sessionId session id
     * @param callback  Callback indicates result.
     */
    public void login(String sessionId, String userAcount, String extra, final ResultCallback<SessionInfo> callback) {
        // Both preconditions throw synchronously on the caller's thread instead of reaching the
        // callback.
        Preconditions.requireNonNull(sessionId, "sessionId == null");
        Preconditions.requireNonNull(userAcount, "userAcount == null");
        // Stored before the request so that fetchToken can reuse the account for later tokens.
        account = userAcount;
        NetCall call = apiClient.joinRoom(userAcount, sessionId, extra, new EasyCallback() {
            @Override
            public void onSuccess(NetCall call, NetResponse response) {
                try {
                    // Parsing, history update and joinAtlas run in one try, so a parse error or a
                    // null atlas token becomes error 260.
                    parseLogin(response);
                    loginHistory.add(0, loginInfo.getResolution());
                    joinAtlas(loginInfo.getSocketUrl(), callback);
                } catch (Exception e) {
                    postError(260, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(NetCall call, Throwable t) {
                postError(260, t.getMessage(), callback);
                // Only a network failure is reported as 8003; parse failures reach the callback
                // alone.
                reportError(8003);
            }
        });
        pendingRequests.add(call);
    }

    /**
     * The token must be non-null; the observer is added again on every join, including rejoins
     * from fetchToken.
     */
    private void joinAtlas(String token, final ResultCallback<SessionInfo> callback) {
        Preconditions.requireNonNull(token, "token == null");
        conferenceClient.addObserver(conferenceObserver);
        Log.i(TAG, "joinAtlas");
        conferenceClient.join(token, new ActionCallback<User>() {
            @Override
            public void onSuccess(User result) {
                Log.i(TAG, "joinAtlas success");
                // The callback receives loginInfo as soon as the conference join succeeds, before
                // the basic info report and the MQTT connection run.
                postResult(callback, loginInfo);
                if (role.equals("talker")) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //上报音视频配置
                                reportClient.requestBasicInfo(roomId,
                                        userId,
                                        liveId,
                                        isp,
                                        extra,
                                        "" + talkerBitrate,
                                        DeviceInfo.getDeviceName(),
                                        chartServer,
                                        true,
                                        DeviceInfo.getNetworkType(context),
                                        loginInfo.getSocketUrl(),
                                        DeviceInfo.getAppVersion(context),
                                        role,
                                        reportCallback);
                            }catch (Throwable e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // The MQTT session uses the MQ token, the getUserId value and the value stored
                // through setSystemInfo; a fresh connect follows every successful join.
                MqttClientManager.getInstance().connect(loginInfo.getAtlasToken(), loginInfo.getUserId(), loginInfo.getSystemInfo(), new MqttClientManager.MessageCallback() {
                    @Override
                    public void onConnected(String mId) {
                    }

                    @Override
                    public void onMessage(String topic, MqttMessage mqttMessage) {
                        // The listener gets the raw payload first, so non-JSON messages still
                        // reach it before the parse below fails and prints.
                        if(messageListener != null){
                            messageListener.onMessage(new String(mqttMessage.getPayload()));
                        }
                        try {
                            String s = new String(mqttMessage.getPayload());
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(s);
                            String type = jsonObject.getString("type");
                            // For publish_sync messages both status and streamid are read before
                            // the status is stored, so a message lacking streamid adds nothing;
                            // handleSyncStatus consumes the collected statuses.
                            if(type.equals("publish_sync")){
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                int status = dataObject.getInt("status");
                                dataObject.getString("streamid");
                                syncStatuses.add(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(WoogeenException e) {
                // A "Wrong room state" failure gets a fixed user-facing message; every other
                // failure passes its own message, both under error 257.
                if (e.getMessage().contains("Wrong room state")) {
                    postError(257, "加入房间失败，请清理后台程序！", callback);
                } else {
                    postError(257, e.getMessage(), callback);
                }
            }
        });
    }

    //登出
    public void logout(final ResultCallback<Void> callback) {
        // Local state is reset before leave is requested, so even a failed leave leaves published
        // false, the stats timer cancelled and the observer detached.
        published = false;
        leaving.set(true);
        cancelTimer(statsTimer);
        conferenceClient.removeObserver(conferenceObserver);
        // Dropping the EglBase makes getEglBase build a new one on the next session.
        eglBase = null;
        conferenceClient.leave(new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // When needStop is clear, the callback is answered right after leave; otherwise
                // only after the breakStream reply.
                if (needStop) {
                    NetCall call = apiClient.breakStream(loginInfo.getRoomId(), loginInfo.getUserId(), new EasyCallback() {
                        @Override
                        public void onSuccess(NetCall call, NetResponse response) {
                            String body = response.getBody();
                            try {
                                ResponseParser.parseResponse(body);
                                postResult(callback, null);
                                needStop = false;
                            } catch (Exception e) {
                                postError(260, e.getMessage(), callback);
                            }
                        }

                        @Override
                        public void onFailure(NetCall call, Throwable t) {
                            postError(260, t.getMessage(), callback);
                        }
                    });
                    pendingRequests.add(call);
                } else {
                    postResult(callback, null);
                }
                //释放互动
                MqttClientManager.getInstance().release();
            }

            @Override
            public void onFailure(WoogeenException e) {
                postError(257, e.getMessage(), callback);
            }
        });
    }

    /**
     * Publish my media stream to room.
     *
     * @param callback Callback indicates the result.
     */
    public synchronized void publish(final ResultCallback<Void> callback) {
        // Synchronized with doPublish and unpublish on this instance; a null local stream throws.
        Preconditions.requireNonNull(localStream, "localstream == null, see createLocalStream");
        // The already-published error goes straight to the callback on the caller's thread instead
        // of being posted.
        if (published) {
            if (callback != null) {
                callback.onError(262, "already publish");
            }
        } else {
            // Publishing happens only if the server reports the live as started; otherwise the
            // caller gets 262, or 260 when the status request fails.
            fetchLiveStatus(new ResultCallback<Result>() {
                @Override
                public void onSuccess(Result result) {
                    if (result.isSuccess()) {
                        doPublish(callback);
                    } else {
                        postError(262, "Live does not start", callback);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    postError(260, errorMsg, callback);
                }
            });
        }
    }

    /**
     * Codec preference is H264, then VP8, then VP9; with none found the options keep their default
     * codec.
     */
    private synchronized void doPublish(final ResultCallback<Void> callback) {

        PublishOptions options = new PublishOptions();
        //兼容性优先级（优先H264，其他）
        if (h264Supported) {
            options.setVideoCodec(MediaCodec.VideoCodec.H264);
        } else if (vp8Supported) {
            options.setVideoCodec(MediaCodec.VideoCodec.VP8);
        } else if (vp9Supported) {
            options.setVideoCodec(MediaCodec.VideoCodec.VP9);
        }

        options.setMaximumVideoBandwidth(maxVideoBandwidth);
        options.setMaximumAudioBandwidth(maxAudioBandwidth);
        HashMap<String, String> attrs = new HashMap<>();
        // These attributes travel with the stream; ConferenceObserver on other clients reads
        // userid, video and audio back from them.
        attrs.put("userid", loginInfo.getRoomId());
        attrs.put("video", "true");
        attrs.put("audio", "true");
        localStream.setAttributes(attrs);
        conferenceClient.publish(localStream, options, new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The server is told about the stream with a millisecond timestamp and no
                // callback, so its outcome is not observed.
                NetCall call = apiClient.addStream(loginInfo.getUserId(), loginInfo.getRoomId(), localStream.getId(), maxVideoBandwidth, maxAudioBandwidth, System.currentTimeMillis(), null);
                pendingRequests.add(call);
                // published turns true only after the conference accepts the stream, which lets a
                // failed attempt be retried.
                published = true;
                postResult(callback, null);

                StreamHolder holder = new StreamHolder();
                holder.setStream(localStream);
                holder.setRemark(loginInfo.getRoomId());
                // streamKey comes from the holder so that every stats entry names this stream.
                streamKey = holder.getStreamId();
                startStatsMonitor(holder);
            }

            @Override
            public void onFailure(WoogeenException e) {
                postError(257, e.getMessage(), callback);
                // A conference publish failure reaches the caller as 257 and is also reported as
                // 9004.
                reportError(9004);
            }
        });
    }

    /**
     * Counts escalations from long stalls or failed sync checks; the third one (value above 2)
     * triggers reconnectPublish, and only a successful reconnect resets it.
     */
    private int overloadCount = 0;
    /**
     * Filled by publish_sync MQTT messages and emptied each time handleSyncStatus runs.
     */
    private List<Integer> syncStatuses = new ArrayList<>();
    private int roleType;
    /**
     * The single active monitor timer: a new monitor cancels the previous one, and logout and
     * unpublish cancel it.
     */
    private Timer statsTimer;

    /**
     * Rereads the live status to refresh liveId, then monitors only when the local stream carries
     * video; a failed status request reports 262 and starts nothing.
     */
    private void startStatsMonitor(final StreamHolder holder) {
        fetchLiveStatus(new ResultCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                liveId = result.getMessage();
                if (localStream != null && localStream.hasVideo()) {
                    try {
                        // Recent availableSendBandwidth samples; bad ticks append 0, so its size
                        // counts consecutive ticks of the current condition.
                        final List<Long> frameWidth = new ArrayList<>();
                        final Handler handler = new Handler(Looper.getMainLooper());
                        final JSONArray jsonArray = new JSONArray();
                        final Timer timer = new Timer();
                        cancelTimer(statsTimer);
                        statsTimer = timer;
                        final RequestConfig config = new RequestConfig();
                        config.setCallback(holder);
                        config.setRetryCount(0);
                        // Runs handleSyncStatus once, 12 seconds after monitoring starts, unless a
                        // stall or disconnect path removes it first.
                        final Runnable timeOut = new Runnable() {
                            @Override
                            public void run() {
                                handleSyncStatus(config, frameWidth, timer);
                            }
                        };
                        // The task starts 500 ms after scheduling and repeats every 2000 ms, so
                        // five samples span about ten seconds.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                final StreamHolder streamHolder = holder;
                                if (streamHolder.getStream().hasVideo()) {
                                    // Stats arrive through postResult, so the sampling logic below
                                    // runs on the main thread, not on the timer thread.
                                    getConnectionStats(streamHolder, new ResultCallback<StatsSnapshot>() {
                                        @Override
                                        public void onSuccess(StatsSnapshot stats) {
                                            // Timestamp in whole seconds since the epoch, cast to
                                            // int.
                                            int timestamp = (int) (System.currentTimeMillis() / 1000);
                                            long audioSent = stats.audioPacketsSent;
                                            long audioReceived = stats.audioPacketsReceived;
                                            long videoSent = stats.videoPacketsSent;
                                            long videoReceived = stats.videoPacketsReceived;
                                            long availableOutgoingBitrate = stats.availableSendBandwidth;
                                            long qpSum = stats.qpSum;
                                            long ackBitrateInbps = stats.transmitBitrate;
                                            double audioLostRate = 0;
                                            double videoLostRate = 0;
                                            try {
                                                // Loss rate is lost over sent packets before
                                                // roundRate, e.g. 5 lost of 200 sent gives 0.025;
                                                // double division by zero does not throw, so the
                                                // catch only covers roundRate.
                                                audioLostRate = DeviceInfo.roundRate(1.0 * stats.audioPacketsLostSent / audioSent);
                                                videoLostRate = DeviceInfo.roundRate(1.0 * stats.videoSendPacketsLost / videoSent);
                                            } catch (Exception e) {
                                            }

                                            // A sample counts as flowing when bandwidth is nonzero
                                            // and qpSum and transmit bitrate are not both zero.
                                            if (!(availableOutgoingBitrate == 0) && !(qpSum == 0 && ackBitrateInbps == 0)){
                                                //正常推流
                                                frameWidth.add(availableOutgoingBitrate);
                                                if (frameWidth.size() > 1){
                                                    // Two equal consecutive bandwidths mean a stall:
                                                    // under five samples it reports 1002. With samples
                                                    // 800000, 800000 the size is 2, so 1002 is sent.
                                                    if ((frameWidth.get(frameWidth.size() - 1) - frameWidth.get(frameWidth.size() - 2))==0) {
                                                        //卡顿
                                                        if (frameWidth.size() < 5) {
                                                            if(localStream.hasVideo()){
                                                                //小于10秒
                                                                reportPublishStatus(config, 1002);
                                                                Log.i(TAG, "PUB叠加1002: "+frameWidth.size());
                                                            }
                                                        }else{
                                                            // Five identical samples clear the list and
                                                            // escalate; the first two escalations report 1003,
                                                            // the third reconnects, and either way the timer and
                                                            // pending timeout stop.
                                                            frameWidth.clear();
                                                            //大于10秒，重新上报
                                                            overloadCount++;
                                                            if (overloadCount > 2) {
                                                                //重连
                                                                reconnectPublish(config, frameWidth);
                                                            }else{
                                                                //直接当作卡顿
                                                                Log.i(TAG, "PUB叠加1003: "+frameWidth.size());
                                                                reportPublishStatus(config, 1003);
                                                            }
                                                            handler.removeCallbacks(timeOut);
                                                            cancelTimer(timer);
                                                        }
                                                    }else{
                                                        // Any change in bandwidth, including recovery from a
                                                        // run of zeros, clears the list and reports 1001.
                                                        frameWidth.clear();
                                                        //恢复推流 重置
                                                        reportPublishStatus(config, 1001);
                                                        Log.i(TAG, "PUB叠加1001: "+frameWidth.size());
                                                    }
                                                }
                                            }else{
                                                // After five bad ticks have added five zeros, the
                                                // sixth bad tick reports 1003 and stops the monitor;
                                                // earlier bad ticks report 1002 while video remains.
                                                if (frameWidth.size()==5) {
                                                    frameWidth.clear();
                                                    //直接上报推流断开
                                                    reportPublishStatus(config, 1003);
                                                    handler.removeCallbacks(timeOut);
                                                    Log.i(TAG, "PUB1003: "+frameWidth.size());
                                                    cancelTimer(timer);
                                                }else{
                                                    if(localStream.hasVideo()){
                                                        //小于10秒
                                                        reportPublishStatus(config, 1002);
                                                        Log.i(TAG, "PUB1002: "+frameWidth.size());
                                                    }
                                                }

                                                if (localStream.hasVideo()){
                                                    // The zero is appended after the size check, which
                                                    // is what makes the size reach 5 on the fifth
                                                    // consecutive bad tick.
                                                    frameWidth.add((long) 0);
                                                }
                                            }

                                            // Only audio counts, loss rates, bandwidth, qpSum and
                                            // transmit bitrate vary per entry; the other numeric
                                            // fields are sent as 0.
                                            JSONObject jsonObject = ApiClient2.buildReport(streamKey,
                                                    "1",
                                                    timestamp,
                                                    "" + talkerBitrate,
                                                    "" + 0,
                                                    "" + audioSent,
                                                    "" + 0,
                                                    "" + audioReceived,
                                                    "" + 0,
                                                    "" + 0,
                                                    "" + audioLostRate,
                                                    "" + videoLostRate,
                                                    "" + 0,
                                                    "" + 0,
                                                    "" + 0,
                                                    ""+availableOutgoingBitrate,
                                                    ""+qpSum,
                                                    ""+ackBitrateInbps);
                                            jsonArray.put(jsonObject);
                                            // Thirty entries, about a minute of ticks, go out as
                                            // one batch; JSONArray.remove exists from API level
                                            // 19, hence the guard around the trimming.
                                            if (jsonArray.length() == 30) {
                                                reportClient.requestStreamInfo(roomId, userId, liveId,
                                                        DeviceInfo.getDeviceName(), role, jsonArray, statsCallback);
                                                for (int i = 0; i < 30; i++) {
                                                    if (Build.VERSION.SDK_INT >= 19) {
                                                        jsonArray.remove(0);
                                                    }
                                                }
                                            }

                                        }

                                        // A failed stats read skips this tick without touching the
                                        // sample list or the batch.
                                        @Override
                                        public void onError(int errorCode, String errorMsg) {

                                        }
                                    });
                                }
                            }
                        }, 500, 2000);
                        // Posted on the main looper once; the stall and disconnect paths remove it
                        // with removeCallbacks.
                        handler.postDelayed(timeOut, 12000);
                    } catch (Exception e) {
                        e.toString();
                    }

                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                reportError(262);
            }
        });

    }

    /**
     * Escalates only when every collected status differs from 1001: the check fires at the last
     * element once failCount equals size. For [1002, 1003] it escalates, for [1001, 1003] it does
     * not, and an empty list does nothing.
     */
    private void handleSyncStatus(RequestConfig config, List<Long> frameWidth, Timer timer) {
        //对比
        int size = syncStatuses.size();
        int failCount = 0;
        for (int i = 0; i < size; i++) {
            if (syncStatuses.get(i) == 1001){//只要有一个成功就不上报
                Log.i(TAG, "延迟报告-推流成功: "+frameWidth.size());
            }else{
                failCount++;
                if (failCount==size){
                    overloadCount++;
                    if (overloadCount > 2) {
                        //重连
                        reconnectPublish(config, frameWidth);
                    }else{
                        //直接当作卡顿
                        reportPublishStatus(config, 1003);
                    }
                    // Escalation clears the samples and stops the sampling timer, the same as a
                    // ten-second stall.
                    frameWidth.clear();
                    cancelTimer(timer);
                    Log.i(TAG, "PUB1003-接收SUB: "+frameWidth.size());
                }
            }
        }
        // Statuses are consumed whether or not they escalated, so the next check sees only new
        // messages.
        syncStatuses.clear();
    }

    /**
     * Logs out and then fetches a new token with the stored domain and roleType; fetchToken throws
     * inside the logout callback if setDomain was never called. Since logout clears published,
     * sending media again needs another publish.
     */
    private void reconnectPublish(final RequestConfig config, final List<Long> frameWidth) {
        logout(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                fetchToken(getDomain(), roleType, new ResultCallback<SessionInfo>() {
                    @Override
                    public void onSuccess(SessionInfo result) {
                        //上报
                        reportPublishStatus(config, 1003);
                        Log.i(TAG, "PUB叠加重连1003: "+frameWidth.size());
                        overloadCount = 0;
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {

                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * The status code travels to the listener in the RequestConfig's timeout field; with no
     * listener it is dropped.
     */
    private void reportPublishStatus(RequestConfig config, int overload) {
        config.setTimeout(overload);
        if (reportListener != null){
            reportListener.onReport(config);
        }
    }

    /**
     * Null-safe; purge after cancel drops the cancelled tasks from the timer's queue.
     */
    private void cancelTimer(Timer timer) {
        if (timer!=null){
            timer.cancel();
            timer.purge();
        }
    }



    /**
     * Unpublish my media stream.
     *
     * @param callback Callback indicates the result.
     */
    public synchronized void unpublish(final ResultCallback<Void> callback) {
        // A null local stream throws; calling before any publish gives 262 straight to the
        // callback on the caller's thread.
        Preconditions.requireNonNull(localStream, "localstream == null, see createLocalStream");
        if (!published) {
            if (callback != null) {
                callback.onError(262, "No stream has been published yet");
            }
            return;
        }
        conferenceClient.unpublish(localStream, new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                published = false;
                // Monitoring stops only after the conference confirms the unpublish, then the
                // server is told with a fire-and-forget removeStream request.
                cancelTimer(statsTimer);
                NetCall call = apiClient.removeStream(loginInfo.getUserId(), loginInfo.getRoomId(), localStream.getId(), maxVideoBandwidth, maxAudioBandwidth, System.currentTimeMillis(), null);
                pendingRequests.add(call);
                postResult(callback, null);
            }

            @Override
            public void onFailure(WoogeenException e) {
                postError(257, e.getMessage(), callback);
            }
        });
    }

    /**
     * Add external media stream to a remote room.
     *
     * @param url      stream's url
     * @param callback Callback indicates the result.
     */
    public void addExternalOutput(@NonNull final String url, final ResultCallback<Void> callback) {
        // The URL must be non-empty and start with "rtmp"; otherwise the caller gets 261 directly
        // and no request is made.
        if (TextUtils.isEmpty(url) || !url.startsWith("rtmp")) {
            if (callback != null)
                callback.onError(261, "serverUrl is wrong");
            return;
        }
        conferenceClient.addExternalOutput(url, new ActionCallback<ExternalOutputAck>() {
            @Override
            public void onSuccess(ExternalOutputAck result) {
                postResult(callback, null);
            }

            @Override
            public void onFailure(WoogeenException e) {
                // A conference failure reaches the caller as 257 and is also reported as 8008.
                postError(257, e.getMessage(), callback);
                reportError(8008);
            }
        });
    }


    /**
     * Remove external media stream from a remote room.
     *
     * @param url      stream's url
     * @param callback Callback indicates the result.
     */
    public void removeExternalOutput(@NonNull final String url, final ResultCallback<Void> callback) {
        // Same URL rule as addExternalOutput; a rejected URL gives 261 without a request.
        if (TextUtils.isEmpty(url) || !url.startsWith("rtmp")) {
            if (callback != null)
                callback.onError(261, "serverUrl is wrong");
            return;
        }
        conferenceClient.removeExternalOutput(url, new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                postResult(callback, null);
            }

            @Override
            public void onFailure(WoogeenException e) {
                // Failures go to the caller as 257 and are reported as 8009.
                postError(257, e.getMessage(), callback);
                reportError(8009);
            }
        });
    }

    /**
     * Get connection stats for stream
     *
     * @param streamHolder The stream object
     */
    public void getConnectionStats(@NonNull final StreamHolder streamHolder, final ResultCallback<StatsSnapshot> callback) {
        // Throws for a null holder; the raw ConnectionStats are wrapped in a StatsSnapshot before
        // main-thread delivery.
        Preconditions.requireNonNull(streamHolder, "stream == null");
        //Get Stats
        conferenceClient.getConnectionStats(streamHolder.getStream(), new ActionCallback<ConnectionStats>() {
            @Override
            public void onSuccess(ConnectionStats result) {
                StatsSnapshot snapshot = new StatsSnapshot(result);
                postResult(callback, snapshot);
            }

            @Override
            public void onFailure(WoogeenException e) {
                // A failure without an exception object reaches no callback at all.
                if (e != null) {
                    postError(257, e.getMessage(), callback);
                }
            }
        });
    }


    /**
     * 获取当前的直播状态
     *
     * @param callback Callback indicates the result.
     */
    public void fetchLiveStatus(final ResultCallback<Result> callback) {
        // Needs loginInfo and queries by its getUserId value; publish and startStatsMonitor both
        // depend on this call.
        NetCall call = apiClient.getLiveStat(loginInfo.getUserId(), new EasyCallback() {
            @Override
            public void onSuccess(NetCall call, NetResponse response) {
                try {
                    JSONObject jsonobject = ResponseParser.parseResponse(response.getBody());
                    Result bean = new Result();
                    // "started" is required and its absence gives 257; liveid is optional and
                    // becomes an empty string when missing.
                    bean.setSuccess(jsonobject.getBoolean("started"));
                    String liveId = jsonobject.optString("liveid");
                    bean.setMessage(liveId);
                    postResult(callback, bean);
                } catch (Exception e) {
                    postError(257, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(NetCall call, Throwable t) {
                postError(260, t.getMessage(), callback);
            }
        });
        pendingRequests.add(call);
    }

    /**
     * Single path every result and error takes to the main looper.
     */
    private void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Sends a list_sync message to the room.
     *
     * @param userid User id
     * @param pageId value sent as timestamp
     */
    public void sendListSync(String userid, long pageId, ResultCallback<Void> callback) {
        // Builds {"time", "type": "list_sync", "data": {"userid", "timestamp"}} and publishes it
        // on the topic named by loginInfo.getUserId; the callback is not called on either outcome.
        JSONObject topObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            topObject.put("time", System.currentTimeMillis());
            topObject.put("type", "list_sync");
            dataObject.put("userid", userid);
            dataObject.put("timestamp", pageId);
            topObject.put("data", dataObject);
            // Throws if no login has built loginInfo; JSON errors are only printed.
            MqttClientManager.getInstance().publish(loginInfo.getUserId(), NBSJSONObjectInstrumentation.toString(topObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a doc_sync message to the room.
     *
     * @param userid       User id
     * @param docPageData  page data
     * @param timestamp    timestamp
     */
    public void sendDocSync(String userid, String docPageData, long timestamp) {
        // Same envelope as sendListSync with type doc_sync and the page data added inside data.
        JSONObject topObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            topObject.put("time", System.currentTimeMillis());
            topObject.put("type", "doc_sync");
            dataObject.put("userid", userid);
            dataObject.put("timestamp", timestamp);
            dataObject.put("pageData", docPageData);
            topObject.put("data", dataObject);
            MqttClientManager.getInstance().publish(loginInfo.getUserId(), NBSJSONObjectInstrumentation.toString(topObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Sends the code with whatever session fields are set, empty strings before login; any
     * exception is swallowed so reporting never disturbs the calling path.
     */
    private void reportError(int errorCode) {
        try {
            reportClient.requestErrorInfo(roomId, userId, liveId, ""+errorCode, role, errorCallback);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Only receiver of the publish status codes from the stats monitor, sync checks and
     * reconnects.
     */
    private ReportListener reportListener;
    public interface ReportListener{
        void onReport(RequestConfig requestConfig);
    }
    public void setReportListener(ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    /**
     * Registered on each join and removed at logout; it converts conference events into
     * StreamHolder objects and forwards them to the RoomObserver when one is set.
     */
    private final class ConferenceObserver implements ConferenceClient.ConferenceClientObserver {
        @Override
        public void onServerDisconnected() {
            // The observer is told first, then the disconnect is reported as 8006.
            if (observer != null) {
                observer.onServerDisconnected2();
            }
            reportError(8006);
        }

        @Override
        public final void onUserJoined(User user) {
        }

        @Override
        public final void onUserLeft(User user) {
        }

        @Override
        public final void onMessageReceived(String message, String senderId, boolean isToAll) {
        }

        @Override
        public void onStreamAdded(RemoteStream stream) {
            // Streams without attributes are ignored entirely, so the observer never hears of
            // them.
            if (null != stream.getAttributes()) {
                StreamHolder holder = new StreamHolder();
                String remark = stream.getAttributes().get("userid");
                if (!(stream instanceof RemoteScreenStream)) {
                    // Boolean.valueOf gives false for a missing or non-"true" value, so absent
                    // attributes mean disabled; the improve attribute marks sharing.
                    boolean video = Boolean.valueOf(stream.getAttributes().get("video"));
                    boolean audio = Boolean.valueOf(stream.getAttributes().get("audio"));
                    boolean screen = Boolean.valueOf(stream.getAttributes().get("improve"));
                    holder.setVideoEnabled(video);
                    holder.setAudioEnabled(audio);
                    holder.setSharing(screen);
                } else {
                    // Screen streams are always described as video only and not sharing, whatever
                    // their attributes say.
                    holder.setVideoEnabled(true);
                    holder.setAudioEnabled(false);
                    holder.setSharing(false);
                }
                holder.setRemark(remark);
                holder.setStream(stream);
                // Marked selected when the remote stream has the same id as the local stream.
                holder.setSelected(localStream != null && stream.getId().equals(localStream.getId()));
                if (observer != null) {
                    observer.onStreamAdded2(holder);
                }
            }
        }

        @Override
        public void onStreamRemoved(RemoteStream stream) {
            // Built the same way as in onStreamAdded, so the observer can match removals to the
            // holders it received earlier.
            if (null == stream.getAttributes()) {
                return;
            }
            StreamHolder holder = new StreamHolder();
            String remark = stream.getAttributes().get("userid");
            if (!(stream instanceof RemoteScreenStream)) {
                boolean video = Boolean.valueOf(stream.getAttributes().get("video"));
                boolean audio = Boolean.valueOf(stream.getAttributes().get("audio"));
                boolean screen = Boolean.valueOf(stream.getAttributes().get("improve"));
                holder.setVideoEnabled(video);
                holder.setAudioEnabled(audio);
                holder.setSharing(screen);
            } else {
                holder.setVideoEnabled(true);
                holder.setAudioEnabled(false);
                holder.setSharing(false);
            }
            holder.setRemark(remark);
            holder.setStream(stream);
            holder.setSelected(localStream != null && stream.getId().equals(localStream.getId()));
            if (observer != null) {
                observer.onStreamRemoved2(holder);
            }
        }

        @Override
        public void onStreamError(Stream stream, WoogeenException e) {
            // The stream id and message go to the observer, and the error is reported as 8007
            // either way.
            if (observer != null) {
                observer.onStreamError2(stream.getId(), e.getMessage());
            }
            reportError(8007);
        }
    }

    /**
     * Receives disconnects and stream events converted by ConferenceObserver; it is set through
     * setRoomObserver, which rejects null.
     */
    public interface RoomObserver {
        void onServerDisconnected2();

        void onStreamAdded2(StreamHolder streamHolder);

        void onStreamRemoved2(StreamHolder streamHolder);

        void onStreamError2(String streamId, String errorMessage);
    }

    /**
     * Receives each MQTT payload as a decoded string, before any type filtering.
     */
    public interface MessageListener {
        void onMessage(String body);
    }

}
