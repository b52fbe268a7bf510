/*
 * Counts started activities through the application's lifecycle callbacks and tells every
 * registered listener when the count rises from zero (foreground) or falls back to zero
 * (background). init registers one shared instance on the first call and returns it on later
 * calls; get returns null until init has run. A stop caused by a configuration change such as
 * rotation is remembered, so neither that stop nor the restart that follows notifies anyone.
 */
package duia.living.sdk.core.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app goes to the background (no started activity) and comes back.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundCallbacks instance;
    /**
     * Copy-on-write, so a listener can add or remove itself during a notification loop without a
     * ConcurrentModificationException.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int started;
    private boolean changingConfig;

    public static synchronized ForegroundCallbacks init(Context context) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundCallbacks get() {
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }


    @Override
    public void onActivityStarted(Activity activity) {
        // Example: with nothing started, started is 0, so the test passes, started becomes 1 and
        // listeners hear foreground. A second activity then sees 1 and stays quiet.
        if (started++ == 0 && !changingConfig) {
            for (Listener l : listeners) l.onBecameForeground();
        }
        // Reset after the check, so only the first start after a configuration-change stop is
        // muted.
        changingConfig = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changingConfig = activity.isChangingConfigurations();
        // The started > 0 guard keeps the count from going below zero when a stop arrives for an
        // activity whose start came before init registered the callbacks.
        if (started > 0 && --started == 0 && !changingConfig) {
            for (Listener l : listeners) l.onBecameBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
