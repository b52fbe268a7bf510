// TEMPORARY stand-in for the project's own SSXApplicationLike (src/main/java/.../application/SSXApplicationLike.java),
// which the integrator brings into the build; here only its application field, which image.CommonUtils2 reads.
// Delete this whole stubs/pending-me folder once the real classes are in the build.
package com.garvador.app.Tiiku.Duia.KJZ.application;

import android.app.Application;

public class SSXApplicationLike {
    public static Application ssxApplication;
}
