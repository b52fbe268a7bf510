/*
 * Lets a child-view click reach the subclass only if MIN_CLICK_DELAY_TIME from
 * OnItemClickListenerNoDouble has passed since the last accepted click. The timer belongs to the
 * listener, so all items share it.
 */
package com.evdanix.duiba.base_core.click;

import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A list item child-view click listener that lets one click through per second.
 */
public abstract class OnItemChildClickListenerNoDouble implements BaseQuickAdapter.OnItemChildClickListener {
    private long lastClickTime;

    public abstract void itemChildClickListenerNoDoubleClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        long now = SystemClock.elapsedRealtime();
        // Zero means no click has been accepted yet; dropped clicks do not restart the wait.
        if (lastClickTime == 0 || now - lastClickTime >= OnItemClickListenerNoDouble.MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            itemChildClickListenerNoDoubleClick(adapter, view, position);
        }
    }
}
