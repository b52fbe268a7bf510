package com.evdanix.library.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for a view.
 */
public class KeyboardHelper {

    public static void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(View view) {
        showSoftInput(view);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideActivityKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }
}
