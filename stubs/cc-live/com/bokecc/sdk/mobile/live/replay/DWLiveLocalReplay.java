// Stand-in for the CC (bokecc) live SDK's DWLiveLocalReplay (replay player front); only what the living SDK
// calls. A downloaded replay is the directory it was unzipped to: started, it hands the player the
// first file there as the record's video and reports the replay ready; with no file it reports an
// exception.
package com.bokecc.sdk.mobile.live.replay;

import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.io.File;
import java.util.Arrays;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWLiveLocalReplay {
    private static final DWLiveLocalReplay INSTANCE = new DWLiveLocalReplay();
    private DWLiveLocalReplayListener listener;
    private IjkMediaPlayer player;
    private String unzipDir;

    public static DWLiveLocalReplay getInstance() {
        return INSTANCE;
    }

    public void setReplayParams(DWLiveLocalReplayListener listener, IjkMediaPlayer player, DocView docView, String unzipDir) {
        this.listener = listener;
        this.player = player;
        this.unzipDir = unzipDir;
    }

    public TemplateInfo getTemplateInfo() {
        return null;
    }

    public void start(Surface surface) {
        if (player == null) return;
        player.setSurface(surface);
        File[] files = unzipDir == null ? null : new File(unzipDir).listFiles();
        if (files == null || files.length == 0) {
            if (listener != null) listener.onException(new DWLiveException("no downloaded replay", -1));
            return;
        }
        Arrays.sort(files);
        player.setDataSource(files[0].getPath());
        player.prepareAsync();
        if (listener != null) {
            listener.onInfo(new TemplateInfo(), new RoomInfo());
            listener.onInitFinished();
        }
    }

    public void setSpeed(float speed) {
    }

    public void onDestroy() {
        listener = null;
        player = null;
    }
}
