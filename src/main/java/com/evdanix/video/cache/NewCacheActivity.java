/*
 * Builds its whole layout as a single TextView in onCreate and rewrites that view's label in
 * onResume. The count is therefore recomputed each time the screen comes to the front, including
 * on return from the downloading screen.
 */
package com.evdanix.video.cache;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.video.download.NewDownloadActivity;
import com.evdanix.video.rxdownload.utils.VideoDownloadUtils;

/**
 * The downloaded-videos screen VideoUtils.openNewCache opens. Its entry "正在缓存" shows how many
 * downloads are waiting or running and opens the downloading screen.
 */
public class NewCacheActivity extends Activity {
    private TextView downloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloading = new TextView(this);
        downloading.setId(View.generateViewId());
        downloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewCacheActivity.this, NewDownloadActivity.class));
            }
        });
        setContentView(downloading);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Obtains the shared download helper before the static query below; the returned instance
        // is not kept.
        VideoDownloadUtils.getInstance();
        // Recounted on every resume; for example, a list of three entries shows 正在缓存（3）.
        downloading.setText("正在缓存（" + VideoDownloadUtils.queryAllDowninginfo(0).size() + "）");
    }
}
