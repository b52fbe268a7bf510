package com.evdanix.signature;

import android.content.Context;

/**
 * Signs request parameters for the app's back end: the signature is the MD5 of the parameter
 * text followed by the app id given at start-up.
 */
public class SignatureUtils {
    private static Context appContext;
    private static int appId;

    public static class Param {
        private final String key;
        private final String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public static void init(Context context, int id) {
        if (context == null) {
            throw new SignatureNotInitException("SignatureUtils.init needs a context");
        }
        appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        appId = id;
    }

    /** Returns the parameter text with "&signature=" and its signature appended. */
    public static String getSignature(String params) {
        if (appContext == null) {
            throw new SignatureNotInitException("SignatureUtils.init was not called");
        }
        return params + "&signature=" + MD5.GetMD5Code(params + appId);
    }
}
