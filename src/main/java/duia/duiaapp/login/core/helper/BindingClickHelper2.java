/*
 * Static helpers that attach BaseCallbacks listeners to views and post values to the main thread.
 */
package duia.duiaapp.login.core.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import duia.duiaapp.login.core.base.BaseCallbacks;

/**
 * Click and text bindings of the login screens. A click within 500 ms of the last one on the same
 * view is dropped.
 */
public class BindingClickHelper2 {

    public interface IntCallback {
        void onValue(int value);
    }

    public static void bindClickSafe(final View view, final BaseCallbacks.ClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // Kept per binding, not shared: each bindClickSafe call gets its own time of the last
            // accepted click, which is zero until the first click.
            private long last;

            @Override
            public void onClick(View v) {
                long now = android.os.SystemClock.uptimeMillis();
                // Dropped clicks do not move last, so the window counts from the last accepted
                // click. Clicks at 1000, 1300 and 1500 ms pass, drop and pass, since 1500 - 1000
                // is not below 500.
                if (last != 0 && now - last < 500) {
                    return;
                }
                last = now;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public static void bindTextChangesSafe(TextView view, final BaseCallbacks.TextChangeListener listener) {
        if (view == null) {
            return;
        }
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the whole current text on each edit. listener must be non-null, because
                // it is not checked here.
                listener.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public static void runOnMainThread(final int value, final IntCallback callback) {
        // Posted even when already on the main thread, so the callback runs after the current
        // message and never inline.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onValue(value);
            }
        });
    }
}
