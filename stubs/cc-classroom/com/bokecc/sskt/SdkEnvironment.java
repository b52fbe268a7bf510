// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) SdkEnvironment, missing from
// the commit: the SDK-wide context and log switch that LogUtil and SharedPrefs read.
package com.bokecc.sskt;

import android.content.Context;

public class SdkEnvironment {

    private static final SdkEnvironment INSTANCE = new SdkEnvironment();

    private Context context;
    private boolean logEnabled;

    public static SdkEnvironment getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }
}
