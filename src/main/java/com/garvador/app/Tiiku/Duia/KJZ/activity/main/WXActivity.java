package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 关注微信: how to follow the app's WeChat account.
 */
public class WXActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("关注微信");
        setContentView(title);
    }
}
