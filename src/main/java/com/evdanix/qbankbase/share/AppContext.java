package com.evdanix.qbankbase.share;

import android.content.Context;

import com.evdanix.tool_core.helper.ApplicationHolder;

/**
 * The application context for the question bank, taken from the running application.
 */
public class AppContext {

    public static Context getContext() {
        return ApplicationHolder.getApplication();
    }
}
