// Stand-in for Megvii's licensemanager Manager (not served), under the shrunk name the app
// imports: a(...) registers a license manager, c(uuid) asks for the licenses for this device
// (each manager's licence server refuses).
package com.megvii.a;

import android.content.Context;

import com.megvii.livenessdetection.LivenessLicenseManager;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private final List<LivenessLicenseManager> managers = new ArrayList<>();

    public b_2(Context context) {
    }

    public void a(LivenessLicenseManager manager) {
        managers.add(manager);
    }

    public void c(String uuid) {
        for (LivenessLicenseManager m : managers) {
            m.grant(uuid);
        }
    }
}
