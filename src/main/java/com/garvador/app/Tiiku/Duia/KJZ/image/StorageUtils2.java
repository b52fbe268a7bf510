package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.os.Environment;

/**
 * Where the app keeps its files on external storage.
 */
public class StorageUtils2 {

    public static String getStorageDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/duia";
    }
}
