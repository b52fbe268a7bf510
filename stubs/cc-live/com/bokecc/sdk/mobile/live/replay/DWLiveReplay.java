// Stand-in for the CC (bokecc) live SDK's DWLiveReplay (replay player front); only what the living SDK
// calls. There is no CC service here: starting a replay reports an exception to the listener.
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
    }

    public void startLogin() {
        if (loginListener != null) loginListener.onException(new DWLiveException("no CC replay service", -1));
    }

    public TemplateInfo getTemplateInfo() {
        return null;
    }

    public void start(Surface surface) {
        if (player != null) player.setSurface(surface);
        if (listener != null) listener.onException(new DWLiveException("no CC replay service", -1));
    }

    public void setSpeed(float speed) {
    }

    public void onDestroy() {
        listener = null;
        player = null;
    }
}
