package com.evdanix.video.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the video screens, shown in the context the screen last handed to init.
 */
public class ToastHelper2 {
    private static Context context;

    public void init(Context context) {
        ToastHelper2.context = context;
    }

    public static void show(String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
