// Stand-in for the CC (bokecc) live SDK's DWLive (live room front); only what the living SDK
// calls. There is no CC service here: logging in reports an exception to the login listener,
// and the room parameters are only kept.
package com.bokecc.sdk.mobile.live;

import android.content.Context;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LiveInfo;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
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

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener loginListener, LoginInfo info) {
        this.loginListener = loginListener;
    }

    public void startLogin() {
        if (loginListener != null) loginListener.onException(new DWLiveException("no CC live service", -1));
    }

    public void setDWLivePlayParams(DWLiveListener listener, Context context, DocView docView, DWLivePlayer player) {
        this.listener = listener;
        this.player = player;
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
    }

    public void changeNickName(String name) {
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
        listener = null;
        player = null;
    }
}
