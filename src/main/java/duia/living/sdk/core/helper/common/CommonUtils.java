package duia.living.sdk.core.helper.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small helpers on the host Application: sizes, colours, network, soft keyboard.
 */
public class CommonUtils {

    public static int dip2px(float dp) {
        float density = ApplicationsHelper.context().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(ApplicationsHelper.context(), colorRes);
    }

    /**
     * Width of the whole screen in pixels.
     */
    public static int getAllScreenWith() {
        return ApplicationsHelper.context().getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean hasNetWorkConection() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationsHelper.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void closeSoftInput(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View decor = activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(decor.getWindowToken(), 0);
    }

    public static int sp2px(float sp) {
        float scaled = ApplicationsHelper.context().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaled + 0.5f);
    }

    /**
     * Whether the device has on-screen navigation keys (no hardware menu key).
     */
    public static boolean hasSoftKeys() {
        return !android.view.ViewConfiguration.get(ApplicationsHelper.context()).hasPermanentMenuKey();
    }

    /**
     * The device's id (the app's unique id; IMEI itself is not readable without phone permission).
     */
    public static String getIMEI(android.app.Application application) {
        return getUniqueID(application);
    }

    public static String getUniqueID(android.app.Application application) {
        com.evdanix.oaid.DuiaUniqueID ids = com.evdanix.oaid.DuiaUniqueID.Companion.getUniqueID();
        ids.init(application);
        return ids.getUniqueID();
    }

    /**
     * Whether the text has something in it (not null, not blank, not "null").
     */
    public static boolean checkString(String text) {
        return text != null && !text.trim().isEmpty() && !"null".equals(text.trim());
    }

    /**
     * Rounded rectangle: corner radius (dp), stroke width (dp), stroke and fill colour resources.
     */
    public static android.graphics.drawable.GradientDrawable setDrawable(int radiusDp, int strokeDp, int strokeColorRes, int fillColorRes) {
        android.graphics.drawable.GradientDrawable d = new android.graphics.drawable.GradientDrawable();
        d.setCornerRadius(dip2px(radiusDp));
        d.setStroke(dip2px(strokeDp), getColor(strokeColorRes));
        d.setColor(getColor(fillColorRes));
        return d;
    }
}
