/*
 * Forwards an item click to the subclass only if MIN_CLICK_DELAY_TIME ms of elapsedRealtime, which
 * ignores wall-clock changes, have passed since the last forwarded click.
 */
package com.evdanix.duiba.base_core.click;

import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A list item click listener that lets one click through per second.
 */
public abstract class OnItemClickListenerNoDouble implements BaseQuickAdapter.OnItemClickListener {
    public static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    public abstract void itemClickListenerNoDoubleClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long now = SystemClock.elapsedRealtime();
        // If a click was accepted at 5000 ms, a click at 5600 is dropped and one at 6000 passes.
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            itemClickListenerNoDoubleClick(adapter, view, position);
        }
    }
}
