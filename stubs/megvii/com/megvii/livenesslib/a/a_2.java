// Stand-in for Megvii liveness demo's ConUtil (not served), under the shrunk name the app calls:
// b(context) is this install's UUID, made once and kept in prefs.
package com.megvii.livenesslib.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class a_2 {
    public static String b(Context context) {
        SharedPreferences sp = context.getSharedPreferences("megvii_uuid", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
