package com.evdanix.qbankbase;

import java.util.HashMap;
import java.util.Map;

/** Waiting for the stub server's answers, and rows for its lists. */
public final class QbankTestSupport {

    private QbankTestSupport() {
    }

    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }
}
