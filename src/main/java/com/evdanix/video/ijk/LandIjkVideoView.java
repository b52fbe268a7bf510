/*
 * Each setDataSource call discards the previous IjkMediaPlayer and builds a new one. That player's
 * prepared, completion and error listeners drive mCurrentState and call back into the hosting
 * HorizontalVideoActivity. Playing time is summed across sources: start() stamps playingSince, and
 * pause, stop, release, completion and error each add the elapsed stretch to watchedMs through
 * countWatched. resumeOnPrepared carries a pause or resume request made while a source is still
 * preparing. The view must sit inside a HorizontalVideoActivity, because activity() casts its
 * context.
 */
package com.evdanix.video.ijk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdanix.video.HorizontalVideoActivity;
import com.evdanix.video.R;
import com.evdanix.video.bean.VideoUrlBean;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The landscape player of HorizontalVideoActivity: plays one address with ijkplayer, starting at
 * the last position; a player error goes back to the activity (errorChangeData switches the line
 * once), the end of the video marks the lecture finished. It also holds the title, the cache
 * button (shown while "dis" is on), the exercises button of K12 lessons and a message line for
 * errors, the line switch and the non-Wi-Fi tip (tapping an error retries, the tip continues).
 */
public class LandIjkVideoView extends FrameLayout {
    /** mCurrentState values; 5 is a video played to the end. */
    public static final int STATE_ERROR = -1, STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PREPARED = 2,
            STATE_PLAYING = 3, STATE_PAUSED = 4, STATE_COMPLETED = 5;

    private IjkMediaPlayer player;
    private int mCurrentState = STATE_IDLE;
    /**
     * In milliseconds; kept across sources so that a new address or line resumes where the old one
     * stopped.
     */
    private int lastPosition;
    private boolean isK12;
    /**
     * Decides whether onPrepared starts playback; pause() clears it so that a source finishing its
     * preparation after a pause stays still.
     */
    private boolean resumeOnPrepared = true;
    private long watchedMs;
    /**
     * Uptime at which the current stretch of playing began, or -1 while nothing is playing.
     */
    private long playingSince = -1;
    private final TextView title, download, practise, message;
    /**
     * String resource id of the message on screen, which decides what a tap on the message does.
     */
    private int messageKind;

    public LandIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_land_ijk_view, this);
        title = findViewById(R.id.ijk_title);
        download = findViewById(R.id.ijk_download);
        practise = findViewById(R.id.ijk_practise);
        message = findViewById(R.id.ijk_message);
        download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity().addDownloadList();
            }
        });
        practise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity().gotoPractise();
            }
        });
        message.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                message.setVisibility(GONE);
                // A tap on the non-Wi-Fi tip resumes playback; a tap on the line-change message
                // only hides it; a tap on any other message asks the activity to check the network
                // and play again.
                if (messageKind == R.string.allow234_warn4) {
                    resumeVideo();
                } else if (messageKind != R.string.video_line_change) {
                    activity().netAndPlay();
                }
            }
        });
    }

    private HorizontalVideoActivity activity() {
        // Throws ClassCastException when the view sits in any other context.
        return (HorizontalVideoActivity) getContext();
    }

    public void setIsK12(boolean isK12) {
        this.isK12 = isK12;
    }

    public void enableK12Mode() {
        practise.setVisibility(isK12 ? VISIBLE : GONE);
    }

    /** K12 lessons are watched with their exercises, without the cache button. */
    public void adjustK12Layout() {
        download.setVisibility(GONE);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setShowDis(boolean show) {
        // Reads isK12 at call time, so setIsK12 has to run first; a later change to isK12 does not
        // update this button.
        download.setVisibility(show && !isK12 ? VISIBLE : GONE);
    }

    /** Where the next source starts, in milliseconds. */
    public void setLastPosition(int position) {
        lastPosition = position;
    }

    /** Plays the first address of the list. */
    public void setVideoUrlList(List<VideoUrlBean> urls) {
        // An empty list throws IndexOutOfBoundsException.
        setDataSource(urls.get(0).getVideoUrl());
    }

    public void setDataSource(String path) {
        // Releasing first also adds the old player's playing time to watchedMs; the state is
        // overwritten with PREPARING below in any case.
        releasePlayer(false);
        message.setVisibility(GONE);
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mCurrentState = STATE_PREPARED;
                // Seeks only inside the video. With lastPosition 30000 and a 600000 ms video,
                // playback starts at 30 s; 0, or a position at or past the end, plays from the
                // start.
                if (lastPosition > 0 && lastPosition < mp.getDuration()) {
                    mp.seekTo(lastPosition);
                }
                // After pause() during preparation the player stays PREPARED, and resumeVideo()
                // can start it from there.
                if (resumeOnPrepared) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Counted before the state changes, so the finished stretch is included in
                // getTime().
                countWatched();
                mCurrentState = STATE_COMPLETED;
                activity().setIsFinish(1);
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                countWatched();
                mCurrentState = STATE_ERROR;
                activity().errorChangeData();
                // Returning true tells the player that the error has been handled.
                return true;
            }
        });
        // The listeners are attached before preparation begins, so none of their callbacks is
        // missed.
        player.setDataSource(path);
        mCurrentState = STATE_PREPARING;
        player.prepareAsync();
    }

    private void start() {
        player.start();
        mCurrentState = STATE_PLAYING;
        // SystemClock.uptimeMillis does not advance during deep sleep, so that time is not counted
        // as watched.
        playingSince = android.os.SystemClock.uptimeMillis();
    }

    private void countWatched() {
        if (playingSince >= 0) {
            // Example: a start at uptime 10000 and a pause at 25000 add 15000 ms; resetting to -1
            // stops a second call from counting the same stretch twice.
            watchedMs += android.os.SystemClock.uptimeMillis() - playingSince;
            playingSince = -1;
        }
    }

    public void showErrorView() {
        showMessage(R.string.video_play_error);
    }

    public void showLineErrorView() {
        showMessage(R.string.video_line_error);
    }

    public void showNonWifiTip() {
        showMessage(R.string.allow234_warn4);
    }

    /** The current source is dropped while the other line's address is fetched. */
    public void prepareLineChange() {
        if (player != null) {
            // A position of 0 (nothing played yet) keeps the earlier lastPosition instead of
            // resetting it.
            lastPosition = getCurrentPosition() > 0 ? getCurrentPosition() : lastPosition;
        }
        // Clearing the state returns a failed or finished source to IDLE while the new address is
        // fetched.
        releasePlayer(true);
        showMessage(R.string.video_line_change);
    }

    private void showMessage(int text) {
        messageKind = text;
        message.setText(text);
        message.setVisibility(VISIBLE);
    }

    public int getCurrentPosition() {
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    public int getDuration() {
        return player == null ? 0 : (int) player.getDuration();
    }

    /** Seconds of this screen's playing time. */
    public int getTime() {
        // Includes the stretch still running: 15000 ms stored plus 4500 ms since start gives 19500
        // ms, reported as 19 because integer division truncates.
        return (int) ((watchedMs + (playingSince >= 0 ? android.os.SystemClock.uptimeMillis() - playingSince : 0)) / 1000);
    }

    public int getmCurrentState() {
        return mCurrentState;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        // Cleared even when nothing is playing, so a source that is still preparing will not start
        // on its own.
        resumeOnPrepared = false;
        if (isPlaying()) {
            countWatched();
            player.pause();
            mCurrentState = STATE_PAUSED;
        }
    }

    public void resumeVideo() {
        resumeOnPrepared = true;
        // Only a paused player or a prepared one held back by the flag is started. While
        // preparing, setting the flag lets onPrepared start it. An IDLE, ERROR or COMPLETED player
        // is left alone.
        if (player != null && (mCurrentState == STATE_PAUSED || mCurrentState == STATE_PREPARED)) {
            start();
        }
    }

    public void stopPlayback() {
        if (player != null) {
            countWatched();
            player.stop();
            // After stop the state is IDLE, so resumeVideo() no longer starts this player;
            // playback needs a new source.
            mCurrentState = STATE_IDLE;
        }
    }

    /** Frees the player; clearState also forgets a finished or failed state. */
    public void releasePlayer(boolean clearState) {
        if (player != null) {
            countWatched();
            player.release();
            player = null;
        }
        if (clearState) {
            mCurrentState = STATE_IDLE;
        }
    }

    public void destroyVideo() {
        releasePlayer(true);
        // removeAllViews drops the inflated layout, so the title, buttons and message are no
        // longer shown.
        removeAllViews();
    }
}
