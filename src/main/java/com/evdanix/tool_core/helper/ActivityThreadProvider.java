/*
 * Gets the process's ActivityThread by reflectively calling its static currentActivityThread
 * method, and caches the result in a static field. getActivityThread first tries on the calling
 * thread. If that yields null off the main thread, it posts a retry to the main looper and blocks
 * on the class monitor until the posted runnable notifies. On the main thread it retries directly.
 * Null checks inside the class lock let a thread that arrives after a successful load reuse the
 * cached object instead of loading again.
 */
package com.evdanix.tool_core.helper;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Provides the ActivityThread object of the current process.
 * @see android.app.ActivityThread
 */
public class ActivityThreadProvider {

  @NonNull
  public static Object getActivityThread() {
    if (instance == null) {
      synchronized (ActivityThreadProvider.class) {
        if (instance == null) {
          instance = loadActivityThread();
          if (instance != null) {
            // The first attempt succeeded on the calling thread, so the main-thread handoff below
            // is skipped.
            return instance;
          }

          // On the main thread the retry runs inline, because posting to the main looper and then
          // waiting would block the only thread that could run the post.
          if (Looper.getMainLooper() == Looper.myLooper()) {
            instance = loadActivityThread();
          } else {
            // ActivityThread#currentActivityThread may return null in a worker thread, so retry on the main thread
            Handler handler = new Handler(Looper.getMainLooper());
            // The lock is already held, so this re-enters it. The runnable's own synchronized
            // block cannot get in until wait() releases the monitor, so its notify cannot fire
            // before this thread is waiting.
            synchronized (ActivityThreadProvider.class) {
              handler.post(new Runnable() {
                @Override public void run() {
                  instance = loadActivityThread();
                  synchronized (ActivityThreadProvider.class) {
                    ActivityThreadProvider.class.notify();
                  }
                }
              });

              try {
                // Waits with no timeout. If interrupted, it logs and falls through to return
                // whatever instance then holds, which may still be null.
                ActivityThreadProvider.class.wait();
              } catch (InterruptedException e) {
                Log.w("ApplicationsHelper", "Waiting notification from UI thread error.", e);
              }
            }
          }
        }
      }
    }

    return instance;
  }

  private static Object instance;

  /**
   * Returns null both when the reflective call throws and when currentActivityThread itself
   * returns null; callers tell these apart only by the log line.
   */
  private static Object loadActivityThread() {
    Object activityThread = null;
    try {
      Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
      Method method = activityThreadClass.getMethod("currentActivityThread");
      method.setAccessible(true);
      activityThread = method.invoke(null);
    } catch (Exception e) {
      Log.w("ApplicationsHelper", "Failed to get ActivityThread from "
          + "ActivityThread#currentActivityThread. In some case, this method return null "
          + "in worker thread.", e);
    }
    return activityThread;
  }
}
