package com.evdanix.tool_core.base;

import android.view.View;

/**
 * Callbacks shared by tool_core screens and dialogs.
 */
public interface ActivityContract {
    interface ClickListener {
        void onClick(View v);
    }
}
