package duia.living.sdk.core.utils;

import android.app.Activity;

/**
 * The activity on top of the task, as LivingJumpAppUtils' lifecycle tracking last saw it.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return LivingJumpAppUtils.TaskTopActivity;
    }
}
