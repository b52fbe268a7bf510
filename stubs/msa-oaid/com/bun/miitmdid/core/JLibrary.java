/* Stand-in for the MSA OAID SDK (miit mdid, not served by any registry): the library entry that must run before MdidSdkHelper.InitSdk. */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static Context entered;

    public static void InitEntry(Context context) {
        entered = context.getApplicationContext();
    }
}
