package com.evdanix.oaid;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application handed to DuiaUniqueID.init, for the id classes that need a context.
 */
public class ApplicationsHelper {
    private static final ApplicationsHelper INSTANCE = new ApplicationsHelper();
    private static Application application;

    public static ApplicationsHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        application = app;
    }

    public static Context context() {
        return application;
    }
}
