/*
 * Shows toasts on the main thread, by default a centred custom layout holding the message.
 * Gravity, offsets and the custom view are static state: showCenterToast sets them inside a posted
 * runnable, showToastInternal uses them, and resetDefaults then restores them. As a result, any
 * setPosition or setCustomView call applies only to the next toast shown. Only one toast is
 * tracked, and each new one cancels the last.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.tool_core.helper.ApplicationHolder;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

import duia.duiaapp.login.R;

public final class ToastHelper2 {
    /**
     * Bound to the main looper, so runnables posted from any thread run where toasts can be shown.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast toast;
    @SuppressLint("StaticFieldLeak")
    private static View customView;
    /**
     * 底部Toast显示
     */
    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int xOffset = 0;
    /**
     * Default offset is 64dp in pixels, rounded by adding 0.5 before truncating; at density 2.75
     * this gives 176.5, which becomes 176.
     */
    private static int yOffset = (int) (64 * ApplicationHolder.getApplication().getResources().getDisplayMetrics().density + 0.5);
    private static Field tnField;
    private static Field tnHandlerField;

    static {
        // Reflective lookups of Toast internals; any failure is swallowed and leaves both fields
        // null.
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            tnHandlerField = tnField.getType().getDeclaredField("mHandler");
            tnHandlerField.setAccessible(true);
        } catch (Exception ignore) {
        }
    }

    public static void setPosition(int gravity, int x, int y) {
        ToastHelper2.gravity = gravity;
        xOffset = x;
        yOffset = y;
    }

    public static void setCustomView(View view) {
        customView = view;
    }

    /**
     * Shows plain text unless setCustomView was called earlier, and it uses whatever gravity and
     * offsets are currently set.
     */
    public static void postToast(final CharSequence text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToastInternal(text, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Always goes to the centred custom layout; text must not be null because toString is called
     * on it.
     */
    public static void showToast(CharSequence text) {
        showCenterToast(text.toString());
    }

    private static void showToastInternal(CharSequence text, int duration) {
        // Cancelling first keeps at most one toast from this class on screen.
        cancelToast();
        if (customView != null) {
            // A custom view ignores text, so the caller must already have put the message into the
            // view, as showCenterToast does.
            toast = new Toast(ApplicationHolder.getApplication());
            toast.setView(customView);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(ApplicationHolder.getApplication(), text, duration);
        }
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
        // Resetting right after show means a custom view or position is used once, and the next
        // call falls back to bottom-centred text.
        resetDefaults();
    }

    private static void resetDefaults() {
        customView = null;
        gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        xOffset = 0;
        yOffset = (int) (64 * ApplicationHolder.getApplication().getResources().getDisplayMetrics().density + 0.5);
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * 自定义Toast显示
     * 中间显示
     */
    public static void showCenterToast(@NonNull final String text) {
        // The view is inflated on the calling thread, but the shared view and position are set
        // only inside the posted runnable. Another main-thread toast therefore cannot reset them
        // between setup and use.
        final View view = LayoutInflater.from(ApplicationHolder.getApplication()).inflate(R.layout.toast_center_message, null);
        TextView tv_toast = view.findViewById(R.id.tv_toast);
        ImageView iv_toast = view.findViewById(R.id.iv_toast);
        tv_toast.setText(text);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setCustomView(view);
                setPosition(Gravity.CENTER, 0, 0);
                showToastInternal(text, Toast.LENGTH_SHORT);
            }
        });
    }

}
