package duia.duiaapp.login.core.helper;

import com.evdanix.tool_core.helper.ApplicationHolder;

import duia.duiaapp.login.R;

/**
 * Environment of the login module ("rdtest", "test", "release" or "local"); the start may set it
 * through LoginConfigBuilder.setApiEnv. sEnabled shows account deletion.
 */
public class AppConfig {
    public static String sEnvironment = ApplicationHolder.getApplication().getString(R.string.login_api_env);
    public static boolean sEnabled = true;
}
