// Stand-in for the CC (bokecc) live SDK's DWLivePlayer (an ijkplayer underneath); only what the
// living SDK calls.
package com.bokecc.sdk.mobile.live;

import android.content.Context;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWLivePlayer extends IjkMediaPlayer {
    public DWLivePlayer(Context context) {
    }

    public void reset() {
        stop();
    }

    public void setVolume(float left, float right) {
    }
}
