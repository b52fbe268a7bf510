package com.evdanix.video.cache;

import android.app.Activity;

/**
 * The downloaded-videos screen VideoUtils.openNewCache opens. Its screen comes with the video
 * issue; only the class is needed by the start-up code.
 */
public class NewCacheActivity extends Activity {
}
