// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer: keeps the play state and
// position the SDK sets (no decoding); only what the living SDK calls.
package tv.danmaku.ijk.media.player;

import android.view.Surface;

public class IjkMediaPlayer implements IMediaPlayer {
    private boolean playing;
    private boolean released;
    private long position;
    private long duration;
    private OnSeekCompleteListener onSeekCompleteListener;

    /**
     * A stream is playable once it has a length.
     */
    public boolean isPlayable() {
        return !released && duration > 0;
    }

    @Override
    public void start() {
        if (!released) playing = true;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void stop() {
        playing = false;
        position = 0;
    }

    @Override
    public void release() {
        playing = false;
        released = true;
    }

    @Override
    public void seekTo(long msec) {
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(this);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setSurface(Surface surface) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
    }

    public void setOnInfoListener(OnInfoListener l) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
    }

    public void setOnErrorListener(OnErrorListener l) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
    }
}
