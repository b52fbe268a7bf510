/*
 * Shows a single toast at a time through the Application context, always built on the main thread.
 * show posts to a main-looper handler. showToast cancels the current toast, builds a new one from
 * a pending custom view or from the text, applies gravity and offsets, shows it, and then resets
 * those settings to bottom-centre with a 64 dp vertical offset.
 */
package com.evdanix.tool_core.helper;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Field;

public final class ToastHelper2 {
  private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
  private static int xOffset = 0;
  private static int yOffset;
  private static Toast toast;
  @SuppressLint("StaticFieldLeak") private static View customView;
  private static Handler handler;

  static {
    handler = new Handler(Looper.getMainLooper());
    // Converts 64 dp to pixels with rounding; at density 2.75 this is 64 * 2.75 + 0.5 = 176.5,
    // truncated to 176.
    yOffset = (int) (64 * ApplicationHolder.getApplication().getResources().getDisplayMetrics().density + 0.5);
  }

  private static Field tnField;
  private static Field handlerField;

  // reflective access to the toast's internal handler
  static {
    try {
      // If either field lookup fails, the exception is swallowed and the fields stay null.
      tnField = Toast.class.getDeclaredField("mTN");
      tnField.setAccessible(true);
      handlerField = tnField.getType().getDeclaredField("mHandler");
      handlerField.setAccessible(true);
    } catch (Exception ignored) {
    }
  }

  public static void show(final CharSequence text) {
    // Posting to the main looper lets callers on any thread use show; the toast itself is always
    // created on the main thread.
    handler.post(new Runnable() {
      @Override
      public void run() {
        showToast(text, Toast.LENGTH_SHORT);
      }
    });
  }
  private static void showToast(CharSequence text, int duration) {
    // Cancelling first means a new message replaces the old one instead of queuing behind it.
    cancel();
    // When a custom view is pending it takes precedence and the text argument is not displayed.
    if (customView != null) {
      toast = new Toast(ApplicationHolder.getApplication());
      toast.setView(customView);
      toast.setDuration(duration);
    } else {
      toast = Toast.makeText(ApplicationHolder.getApplication(), text, duration);
    }
    // set gravity
    toast.setGravity(gravity, xOffset, yOffset);
    // show
    toast.show();
    // reset parameters
    resetParams();
  }
  /**
   * reset toast parameters
   */
  private static void resetParams() {
    // Settings apply to one toast only; after each show they return to their defaults.
    customView = null;
    gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    xOffset = 0;
    yOffset = (int) (64 * ApplicationHolder.getApplication().getResources().getDisplayMetrics().density + 0.5);
  }

  /**
   * cancel toast
   */
  public static void cancel() {
    if (toast != null) {
      toast.cancel();
      toast = null;
    }
  }

}
