package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.net.Uri;
import android.text.TextUtils;

/**
 * String helpers of the shell.
 */
public class StringUtils2 {

    /** Percent-encodes what a URL can't carry (spaces, Chinese, ...) and keeps its structure. */
    public static String encode(String url) {
        return Uri.encode(url, ":/?&=#%@!$'()*+,;[]~-._");
    }

    /** Joins two path parts with exactly one "/" between them. */
    public static String buildPath(String first, String second) {
        if (first.endsWith("/") && second.startsWith("/")) {
            return first + second.substring(1);
        }
        return first.endsWith("/") || second.startsWith("/") ? first + second : first + "/" + second;
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
