package com.evdanix.specialarea;

import android.content.Context;

/**
 * The application context of the special area, set by App.init and read by the caches.
 */
public class ContextHolder {
    public static Context context;
}
