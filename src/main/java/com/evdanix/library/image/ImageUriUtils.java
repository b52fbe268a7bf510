package com.evdanix.library.image;

import android.net.Uri;

/**
 * Uris for images bundled with the app.
 */
public class ImageUriUtils {

    /** A Fresco-readable uri of a drawable resource. */
    public static Uri resIdToUri(int resId) {
        return Uri.parse("res:///" + resId);
    }
}
