/*
 * Stand-in for Facebook Stetho (Chrome DevTools bridge), which is not served. There is no
 * DevTools inspector to attach here, so initialising has nothing to set up.
 */
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
