package com.evdanix.xn;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.xiaoneng.uiapi.Ntalker;

/**
 * Xiaoneng chat screen sliding in from the bottom; shows the chat's title.
 */
public class XNActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(Ntalker.START_PAGE_TITLE));
        setContentView(title);
    }
}
