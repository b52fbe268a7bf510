/*
 * Lists the calls a replay player backend must take: setup, binding to the view and data builders,
 * lifecycle events, playback start, seeking and UI reset.
 */
package duia.living.sdk.record.play.playerkit;

import android.content.res.Configuration;

/**
 * 包名： duia.living.sdk.record.play.playerkit
 */

public interface IDuiaRecordKit {
    void init();
    void bind(RecordViewBuilder viewBuilder, RecordDataBuilder dataBuilder);
    void process();

    void onResume();
    void onPause();

    void onStop();

    void onDestroy();

    void startPlay();

    void onConfigurationChanged(Configuration newConfig);

    void seekto(int lastPosition);

    void replayVideo(int curTime);
    void resetLivingPlayUI();
}
