// Stand-in for the CC (bokecc) live SDK's DWLiveReplay (replay player front); only what the living SDK
// calls. A replay is found by its room and record ids (either missing: the login fails). Started, it
// hands the player the record's stream on the CC streaming server (here the back end set in the
// app.local.api property, path cc/replay) and reports the replay ready.
package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWLiveReplay {
    private static final DWLiveReplay INSTANCE = new DWLiveReplay();
    private DWLiveReplayListener listener;
    private IjkMediaPlayer player;
    private ReplayLoginInfo info;

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    public void setReplayParams(DWLiveReplayListener listener, Context context, IjkMediaPlayer player, DocView docView) {
        this.listener = listener;
        this.player = player;
    }

    private DWLiveReplayLoginListener loginListener;

    public void setLoginParams(DWLiveReplayLoginListener loginListener, ReplayLoginInfo info) {
        this.loginListener = loginListener;
        this.info = info;
    }

    public void startLogin() {
        if (loginListener == null) return;
        if (info == null || info.getRoomId() == null || info.getRoomId().isEmpty()
                || info.getRecordId() == null || info.getRecordId().isEmpty()) {
            loginListener.onException(new DWLiveException("no such replay", -1));
        } else {
            loginListener.onLogin(new TemplateInfo());
        }
    }

    public TemplateInfo getTemplateInfo() {
        return null;
    }

    public void start(Surface surface) {
        if (player == null || info == null) return;
        player.setSurface(surface);
        player.setDataSource(System.getProperty("app.local.api") + "cc/replay?roomId=" + info.getRoomId()
                + "&recordId=" + info.getRecordId());
        player.prepareAsync();
        if (listener != null) listener.onInitFinished();
    }

    public void setSpeed(float speed) {
    }

    public void onDestroy() {
        listener = null;
        player = null;
    }
}
