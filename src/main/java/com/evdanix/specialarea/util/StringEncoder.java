package com.evdanix.specialarea.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes courier numbers before they are kept on the device (Base64 of the UTF-8 text).
 */
public class StringEncoder {
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
