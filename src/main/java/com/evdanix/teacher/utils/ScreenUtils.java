package com.evdanix.teacher.utils;

import android.content.Context;

/**
 * Sizes of the teacher screens.
 */
public class ScreenUtils {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
