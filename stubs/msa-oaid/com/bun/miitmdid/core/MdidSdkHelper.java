/*
 * Stand-in for the MSA OAID SDK (miit mdid, not served by any registry). No vendor id service runs
 * here, so the device is reported as not supported: the listener hears isSupport=false and the
 * call answers 1008612 ("device not supported"), or 1008615 when JLibrary.InitEntry was never run.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_HELPER_CALL_ERROR = 1008615;

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (JLibrary.entered == null) {
            return INIT_HELPER_CALL_ERROR;
        }
        listener.OnSupport(false, null);
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
