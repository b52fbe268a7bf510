/*
 * Shows a screen whose only content is a TextView reading 直播班级, built in code with no layout
 * resource and no other behaviour.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Live classes page opened from the side menu. */
public class DuiaActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("直播班级");
        setContentView(title);
    }
}
