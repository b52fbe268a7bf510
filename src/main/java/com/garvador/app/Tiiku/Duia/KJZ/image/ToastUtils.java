package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the shell.
 */
public class ToastUtils {

    /** duration: Toast.LENGTH_SHORT (0) or LENGTH_LONG (1). */
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
