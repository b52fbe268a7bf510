/*
 * Obtains the process's android.app.ActivityThread object by reflection and caches it in a static
 * field, so later calls return it without reflecting again. The first call tries the lookup on the
 * calling thread. If that yields null on a worker thread, the lookup is posted to the main looper
 * and the caller blocks on the class monitor until the main thread notifies it. AppContext reads
 * the Application from this object.
 */
package pay.support;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import java.lang.reflect.Method;

public class ActivityThreadHelper {

    /**
     * Stays null until a lookup succeeds, so a failed lookup is tried again on the next call.
     */
    private static Object activityThread;

    /**
     * 通过反射获取ActivityThread
     */
    @NonNull
    public static Object getActivityThread() {
        // Checked again under the class lock so that concurrent first callers run only one lookup.
        if (activityThread == null) {
            synchronized (ActivityThreadHelper.class) {
                if (activityThread == null) {
                    activityThread = reflectCurrentActivityThread();
                    if (activityThread != null) {
                        //已获取到，直接返回
                        return activityThread;
                    }
                    // On the main thread the lookup is simply repeated in place.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        //在主线程中可以直接获取的情况
                        activityThread = reflectCurrentActivityThread();
                    } else {
                        //在工作线程中，需要在主线程获取ActivityThread
                        Handler activityThreadFetcher = new Handler(Looper.getMainLooper());
                        // The post and the wait both happen while this thread holds the class
                        // monitor. The posted runnable cannot enter its synchronized block until
                        // wait releases the monitor, so its notify cannot fire before this thread
                        // is waiting.
                        synchronized (ActivityThreadHelper.class) {
                            activityThreadFetcher.post(new Runnable() {
                                @Override
                                public void run() {
                                    activityThread = reflectCurrentActivityThread();
                                    synchronized (ActivityThreadHelper.class) {
                                        //通知工作线程获取结果
                                        ActivityThreadHelper.class.notify();
                                    }
                                }
                            });
                            try {
                                // If interrupted, a warning is logged and the method returns
                                // whatever the field holds at that moment, possibly null.
                                ActivityThreadHelper.class.wait();                                          //等待UI线程的获取结果
                            } catch (InterruptedException e) {
                                Log.w("ApplicationsHelper", "Waiting notification from UI thread error.", e);
                            }
                        }
                    }
                }
            }
        }
        return activityThread;
    }

    /**
     * 利用反射调用ActivityThread#currentActivityThread
     */
    private static Object reflectCurrentActivityThread() {
        Object object = null;
        try {
            // currentActivityThread is static, which is why invoke gets a null receiver; any
            // failure here is logged and the method returns null.
            Method currentActivityThread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            object = currentActivityThread.invoke(null);
        } catch (Exception e) {
            Log.w("ApplicationsHelper", "Failed to get ActivityThread from ActivityThread#currentActivityThread. In some case, this method return null in worker thread.", e);
        }
        return object;
    }
}
