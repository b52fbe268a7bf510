package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Civil-service exam type screen opened from the side menu. */
public class SelectExamTypeactivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("选择报考类型");
        setContentView(title);
    }
}
