/*
 * Returns the device's Android API level from Build.VERSION.SDK_INT.
 */
package com.evdanix.specialarea.util;

import android.os.Build;

public class SystemUtils {
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
