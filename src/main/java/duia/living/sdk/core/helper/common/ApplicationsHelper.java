package duia.living.sdk.core.helper.common;

import android.app.Application;

import com.evdanix.tool_core.helper.ApplicationHolder;

/**
 * The living SDK's handle on the host Application. The host registers its receiver and builds the
 * LivingBuilder before LivingCreater.init runs, so context() falls back on the process's
 * Application until init has been called.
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

    public static Application context() {
        return application != null ? application : ApplicationHolder.getApplication();
    }
}
