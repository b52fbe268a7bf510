/*
 * Shows short toasts from text or from a string resource; every overload ends in
 * showToast(Context, String), which resolves an id with context.getString first.
 */
package com.evdanix.library.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        // An unknown resId makes getString throw before any toast is built.
        showToast(context, context.getString(resId));
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void show(Context context, String text) {
        showToast(context, text);
    }
}
