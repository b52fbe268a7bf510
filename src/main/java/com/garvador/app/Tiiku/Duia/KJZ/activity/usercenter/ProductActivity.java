/*
 * Shows a screen whose only content is a TextView reading 更多功能, built in code with no layout
 * resource or further behaviour.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** "More products" page. */
public class ProductActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("更多功能");
        setContentView(title);
    }
}
