package com.evdanix.library.a;

/**
 * Picture addresses of question texts (in-house library, absent from the commit; the name is
 * obfuscated).
 */
public class k {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    /** The asset path of an img src: HtmlTagHandler opens the result from the assets. */
    public static String b(String url) {
        if (url == null) {
            return "";
        }
        return url.startsWith(ASSET_PREFIX) ? url.substring(ASSET_PREFIX.length()) : url;
    }
}
