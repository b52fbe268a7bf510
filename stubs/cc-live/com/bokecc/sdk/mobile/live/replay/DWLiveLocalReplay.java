// Stand-in for the CC (bokecc) live SDK's DWLiveLocalReplay (replay player front); only what the living SDK
// calls. There is no CC service here: starting a replay reports an exception to the listener.
package com.bokecc.sdk.mobile.live.replay;

import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWLiveLocalReplay {
    private static final DWLiveLocalReplay INSTANCE = new DWLiveLocalReplay();
    private DWLiveLocalReplayListener listener;
    private IjkMediaPlayer player;

    public static DWLiveLocalReplay getInstance() {
        return INSTANCE;
    }

    public void setReplayParams(DWLiveLocalReplayListener listener, IjkMediaPlayer player, DocView docView, String unzipDir) {
        this.listener = listener;
        this.player = player;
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
