// Stand-in for Megvii FaceID's LivenessLicenseManager (face liveness SDK; an outside service, not
// served): holds whether this device has a liveness license.
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {
    private final Context context;
    private long expiry;

    public LivenessLicenseManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Takes a license for uuid, valid for a year. */
    public long grant(String uuid) {
        expiry = System.currentTimeMillis() + 365L * 24 * 3600 * 1000;
        context.getSharedPreferences("megvii_license", Context.MODE_PRIVATE).edit().putLong(uuid, expiry).apply();
        return expiry;
    }

    public long checkCachedLicense() {
        return expiry;
    }
}
