/*
 * Shows one text view holding the intent's extra keyed by k.CUSTOMIZED_ID, and draws or handles
 * nothing else.
 */
package com.evdanix.xn;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.meiqia.meiqiasdk.g.k;

/**
 * Meiqia conversation screen; shows the customer it talks for.
 */
public class MeiQiaActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView client = new TextView(this);
        // When the extra is absent, getStringExtra returns null and the text view shows nothing.
        client.setText(getIntent().getStringExtra(k.CUSTOMIZED_ID));
        setContentView(client);
    }
}
