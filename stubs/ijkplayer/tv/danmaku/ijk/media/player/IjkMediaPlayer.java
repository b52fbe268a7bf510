// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer: keeps the play state and
// position the SDK sets (no decoding); only what the living SDK and the video module call. A data
// source is "prepared" by opening it (a file or a URL) and taking each of its bytes as one
// millisecond of play; the position then runs with the clock while playing and completion is
// reported at the end. A source that cannot be opened is reported as an error.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class IjkMediaPlayer implements IMediaPlayer {
    private boolean playing;
    private boolean released;
    private long position;
    private long duration;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private String dataSource;
    private long startedAt;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            if (onCompletionListener != null) onCompletionListener.onCompletion(IjkMediaPlayer.this);
        }
    };

    /** The native libraries are part of the device build; nothing to load here. */
    public static void loadLibrariesOnce(IjkLibLoader loader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    /** Opens the source on a worker thread and reports prepared (or the error) on the main thread. */
    public void prepareAsync() {
        final String source = dataSource;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long length = -1;
                try {
                    if (source.startsWith("http")) {
                        HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
                        length = connection.getResponseCode() == 200 ? connection.getContentLengthLong() : -1;
                        connection.disconnect();
                    } else if (new File(source).isFile()) {
                        length = new File(source).length();
                    }
                } catch (Exception e) {
                    length = -1;
                }
                final long found = length;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (released) return;
                        if (found <= 0) {
                            if (onErrorListener != null) onErrorListener.onError(IjkMediaPlayer.this, 1, -1004);
                            return;
                        }
                        duration = found;
                        if (onPreparedListener != null) onPreparedListener.onPrepared(IjkMediaPlayer.this);
                    }
                });
            }
        }).start();
    }

    /**
     * A stream is playable once it has a length.
     */
    public boolean isPlayable() {
        return !released && duration > 0;
    }

    @Override
    public void start() {
        if (released || playing) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (duration > 0) handler.postDelayed(complete, duration - position);
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(complete);
    }

    @Override
    public void stop() {
        playing = false;
        position = 0;
        handler.removeCallbacks(complete);
    }

    @Override
    public void release() {
        playing = false;
        released = true;
        handler.removeCallbacks(complete);
    }

    @Override
    public void seekTo(long msec) {
        boolean wasPlaying = playing;
        if (wasPlaying) pause();
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        if (wasPlaying) start();
        if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(this);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return playing && duration > 0 ? Math.min(duration, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setSurface(Surface surface) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
    }
}
