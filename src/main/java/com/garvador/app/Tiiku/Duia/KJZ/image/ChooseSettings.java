/*
 * Writes two boolean settings through ConfigPrefs.putBoolean2 under the fixed keys
 * "Has_show_Choose" and "is_choose_SDCard", and each call overwrites the previous value.
 */
package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.content.Context;

public class ChooseSettings {
    public static void setHasShownChoose(Context context, boolean b) {
        ConfigPrefs.putBoolean2(context, "Has_show_Choose", b);
    }

    public static void setChooseSdCard(Context context, boolean b) {
        ConfigPrefs.putBoolean2(context, "is_choose_SDCard", b);
    }
}
