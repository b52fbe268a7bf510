/*
 * Resolves the Application once, in a static initializer, by invoking getApplication on the object
 * from ActivityThreadHelper. Any failure aborts class initialization with an
 * IllegalStateException, so the first use of this class fails hard instead of returning null.
 */
package pay.support;

import android.annotation.SuppressLint;
import android.app.Application;
import android.support.annotation.NonNull;

import java.lang.reflect.Method;

public class AppContext {

    @SuppressLint("StaticFieldLeak")
    private static final Application application;

    /**
     * Nothing in this class assigns this field; getApplication returns it only when the reflected
     * application is null.
     */
    private static Application fallbackApplication;

    private static AppContext instance = null;

    static {
        try {
            Object activityThread = ActivityThreadHelper.getActivityThread();
            Method getApplication = activityThread.getClass().getMethod("getApplication");
            application = (Application) getApplication.invoke(activityThread);
        } catch (Throwable e) {
            throw new IllegalStateException("Can not access Application context by magic code, boom!", e);
        }
    }

    /**
     * Get {@link android.app.Application} that registered in "Android.manifest"
     */
    @NonNull
    public static Application getApplication() {
        return application == null ? fallbackApplication : application;
    }

}
