package com.evdanix.qbankbase;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Waiting for the stub server's answers, and rows for its lists. */
public final class QbankTestSupport {

    private QbankTestSupport() {
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }
}
