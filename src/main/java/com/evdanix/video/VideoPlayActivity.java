package com.evdanix.video;

import android.app.Activity;
import android.os.Bundle;

/**
 * The player screen VideoNavigator opens (extras courseId, lectureId, videoPath, position).
 * Its screen comes with the video issue; only the class is needed by the start-up code.
 * getActivity is the player on screen (null when none), for dialogs the app opens over it.
 */
public class VideoPlayActivity extends Activity {
    private static Activity current;

    public static Activity getActivity() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }
}
