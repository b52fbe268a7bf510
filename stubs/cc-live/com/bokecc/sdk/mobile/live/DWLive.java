// Stand-in for the CC (bokecc) live SDK's DWLive (live room front); only what the living SDK
// calls. A room id is enough to log in (no id: the login fails); once the room's listener is set
// the room reports it is playing with this one viewer. A public chat message goes back to the
// room's listener under the current nickname (the room delivers what is sent). endLive and
// kickOut are the streaming server's side: the teacher ends the class or removes this viewer.
package com.bokecc.sdk.mobile.live;

import android.content.Context;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LiveInfo;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.rtc.RtcClient;
import com.bokecc.sdk.mobile.live.widget.DocView;

import org.webrtc.SurfaceViewRenderer;

public class DWLive {
    public enum PlayStatus {
        PREPARING, PLAYING
    }

    public enum PlayMode {
        VIDEO, SOUND
    }

    private static final DWLive INSTANCE = new DWLive();
    private DWLiveLoginListener loginListener;
    private DWLiveListener listener;
    private DWLivePlayer player;
    private final LiveInfo liveInfo = new LiveInfo();
    private String nickName;
    private LoginInfo loginInfo;

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener loginListener, LoginInfo info) {
        this.loginListener = loginListener;
        this.loginInfo = info;
    }

    public void startLogin() {
        if (loginListener == null) return;
        if (loginInfo == null || loginInfo.getRoomId() == null || loginInfo.getRoomId().isEmpty()) {
            loginListener.onException(new DWLiveException("no such room", -1));
        } else {
            nickName = loginInfo.getViewerName();
            loginListener.onLogin(new TemplateInfo(), new Viewer(), new RoomInfo(), new PublishInfo());
        }
    }

    public void setDWLivePlayParams(DWLiveListener listener, Context context, DocView docView, DWLivePlayer player) {
        this.listener = listener;
        this.player = player;
        if (listener != null && loginInfo != null) {
            listener.onLiveStatus(PlayStatus.PLAYING);
            listener.onUserCountMessage(1);
        }
    }

    public void endLive() {
        if (listener != null) listener.onStreamEnd(true);
    }

    public void kickOut() {
        if (listener != null) listener.onKickOut();
    }

    public void setDefaultPlayMode(PlayMode playMode) {
    }

    public void start(Surface surface) {
        if (player != null) player.setSurface(surface);
    }

    public void restartVideo(Surface surface) throws java.io.IOException, DWLiveException {
        start(surface);
    }

    public void stop() {
        if (player != null) player.stop();
    }

    public TemplateInfo getTemplateInfo() {
        return null;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public void sendPublicChatMsg(String msg) {
        if (listener != null) listener.onPublicChatMessage(new ChatMessage("self", nickName, "student", msg));
    }

    public void changeNickName(String name) {
        nickName = name;
    }

    public void setRtcClientParameters(RtcClient.RtcClientListener rtcListener, SurfaceViewRenderer local, SurfaceViewRenderer remote) {
    }

    public void startRtcConnect() {
    }

    public void disConnectApplySpeak() {
    }

    public void disConnectSpeak() {
    }

    public void closeCamera() {
    }

    public void removeLocalRender() {
    }

    public void onDestroy() {
        loginListener = null;
        loginInfo = null;
        listener = null;
        player = null;
    }
}
