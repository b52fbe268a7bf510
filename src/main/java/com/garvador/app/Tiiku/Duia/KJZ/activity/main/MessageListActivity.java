/*
 * Shows a screen whose whole content is a fixed title text, 重要通知. No list is loaded.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 重要通知: the list of important notices.
 */
public class MessageListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("重要通知");
        setContentView(title);
    }
}
