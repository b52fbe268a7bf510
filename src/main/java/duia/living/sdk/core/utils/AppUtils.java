package duia.living.sdk.core.utils;

import duia.living.sdk.core.helper.common.ApplicationsHelper;

/**
 * The host app's facts.
 */
public class AppUtils {
    /**
     * The app's label.
     */
    public static String getAppName() {
        return ApplicationsHelper.context().getApplicationInfo().loadLabel(ApplicationsHelper.context().getPackageManager()).toString();
    }
}
