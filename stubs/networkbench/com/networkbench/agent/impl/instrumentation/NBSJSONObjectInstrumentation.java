/* Stand-in for the Tingyun/NetworkBench APM agent (not served by any registry): only the members the app calls; each passes straight to the Android or library call it wraps, with no monitoring. */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {
    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject json) {
        return json.toString();
    }
}
