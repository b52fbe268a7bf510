/*
 * Binds a click listener to a view through RxBinding, letting only the first click in each 300 ms
 * window reach the listener. Errors in the stream are logged, and in debug mode are also shown as
 * a toast.
 */
package com.evdanix.tool_core.helper;

import android.view.View;

import com.evdanix.tool_core.base.ActivityContract;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mars.xlog.Log;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class BindingClickHelper2 {
  public static void bindClick(final View view, final ActivityContract.ClickListener listener) {
    // throttleFirst opens a window at each click it passes. With clicks at 0, 100 and 350 ms, the
    // clicks at 0 and 350 pass and the click at 100 is dropped.
    RxView.clicks(view)
        .throttleFirst(300, TimeUnit.MILLISECONDS)
        .subscribe(
            new Consumer<Object>() {
              @Override public void accept(final Object event) throws Exception {
                // A null listener is accepted; clicks are still consumed and throttled, but
                // nothing runs.
                if (listener != null) {
                  listener.onClick(view);
                }
              }
            },
            new Consumer<Throwable>() {
              @Override
              public void accept(final Throwable throwable) throws Exception {
                if (ApiEnvironment.isDebugMode()) {
                  ToastHelper2.show(throwable.toString());
                }
                Log.printErrStackTrace("BindingClickHelper>clicks", throwable, "UTF-8", "");
              }
            }
        );
  }

  /**
   * Has the same 300 ms throttling as bindClick, because it delegates to it unchanged.
   */
  public static void bindThrottledClick(final View view, final ActivityContract.ClickListener listener) {
    bindClick(view, listener);
  }

}
