/*
 * Resolves the process Application once, at class load, by calling getApplication on the
 * ActivityThread through reflection. Any failure throws IllegalStateException from the static
 * initialiser, which makes the class unusable for the rest of the process.
 */
package com.evdanix.tool_core.helper;

import android.annotation.SuppressLint;
import android.app.Application;
import android.support.annotation.NonNull;

import java.lang.reflect.Method;

public class ApplicationHolder {
  @SuppressLint("StaticFieldLeak") private static final Application application;
  private static Application fallbackApplication;
  @NonNull
  public static Application getApplication() {
    // fallbackApplication is used only if reflection returned null without throwing.
    return application == null ? fallbackApplication : application;
  }


  private static ApplicationHolder instance = null;
  static {
    Application app = null;
    try {
      Object activityThread = ActivityThreadProvider.getActivityThread();
      Class<?> atClazz = activityThread.getClass();
      Method getApplication = atClazz.getMethod("getApplication");
      app = (Application) getApplication.invoke(activityThread);
    } catch (Throwable t) {
      // Throwable is caught so that reflection errors and a null activity thread (which gives an
      // NPE on getClass) both end up in this single exception.
      throw new IllegalStateException("Can not access Application context by magic code, boom!", t);
    }
    application = app;
  }

}
