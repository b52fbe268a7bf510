/*
 * Shows a screen whose whole content is a fixed title text, 关注微信. Nothing else is loaded.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** "Follow our WeChat account" page. */
public class WXActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("关注微信");
        setContentView(title);
    }
}
