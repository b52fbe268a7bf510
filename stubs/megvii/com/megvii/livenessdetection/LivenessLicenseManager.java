// Stand-in for Megvii FaceID's LivenessLicenseManager (face liveness SDK; an outside service, not
// served): holds whether this device has a liveness license. The licence server it stands in for
// always refuses, so no licence is ever granted.
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    /** Asks the licence server for uuid's licence: refused, so no expiry (0). */
    public long grant(String uuid) {
        return 0;
    }

    /** The expiry of the licence held, 0 when none is. */
    public long checkCachedLicense() {
        return 0;
    }
}
