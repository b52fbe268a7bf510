package com.evdanix.specialarea.util;

import android.content.Context;

/**
 * Parcels the user has already been asked about, in a preferences file of their own.
 */
public class LogisticsStorage extends SpHelper {

    private LogisticsStorage(Context context) {
        super(context, "special_area_logistics");
    }

    public static LogisticsStorage getInstance(Context context) {
        return new LogisticsStorage(context);
    }
}
