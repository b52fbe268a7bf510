/*
 * Shows a screen whose whole content is a fixed title text, 我的喜欢. Nothing is loaded.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.inspiration;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 我的喜欢: the inspirations the user liked.
 */
public class InspirationMyLikeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("我的喜欢");
        setContentView(title);
    }
}
