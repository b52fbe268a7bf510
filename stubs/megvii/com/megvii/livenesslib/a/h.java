// Stand-in for Megvii liveness demo's SharedUtil (not served), under the shrunk name the app uses.
package com.megvii.livenesslib.a;

import android.content.Context;
import android.content.SharedPreferences;

public class h {
    private final SharedPreferences sp;

    public h(Context context) {
        sp = context.getSharedPreferences("megvii_shared", Context.MODE_PRIVATE);
    }

    public void saveStringValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getStringValueByKey(String key) {
        return sp.getString(key, null);
    }
}
