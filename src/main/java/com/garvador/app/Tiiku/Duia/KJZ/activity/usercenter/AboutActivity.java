package com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 关于: the app's name and version.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("关于");
        setContentView(title);
    }
}
