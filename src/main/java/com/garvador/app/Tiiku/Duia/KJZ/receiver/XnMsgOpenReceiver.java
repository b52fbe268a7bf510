/*
 * When the action contains the package name, records a consult entry for scene "home_page" and
 * position "c_xnts_consult". It also writes the scene, position and time to preferences, sets
 * "xnisask" to 1, and resets a counter kept for each sku.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.image.SkuInfoHelper;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;

public class XnMsgOpenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().contains(context.getPackageName())) {
            String t = UserSessionHelper.getCurrentTime();
            UserSessionHelper.saveConsultInfo("home_page", "c_xnts_consult", t);
            ConfigPrefs.putString(context, "scene", "home_page");
            ConfigPrefs.putString(context, "position", "c_xnts_consult");
            ConfigPrefs.putString(context, "time", t);
            ConfigPrefs.putInt(context, "xnisask", 1);
            // The key is built from the current sku id, so sku 5 gives "xn_5", and its value is
            // reset to 0.
            ConfigPrefs.putInt(SSXApplicationLike.ssxApplication, "xn_" + SkuInfoHelper.getSkuInfo(SSXApplicationLike.ssxApplication).getSkuId(), 0);
        }
    }
}
