package com.evdanix.video;

import android.app.Activity;

/**
 * The player screen VideoNavigator opens (extras courseId, lectureId, videoPath, position).
 * Its screen comes with the video issue; only the class is needed by the start-up code.
 */
public class VideoPlayActivity extends Activity {
}
