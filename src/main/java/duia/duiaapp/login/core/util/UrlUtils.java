/*
 * Turns image links into percent-encoded URLs, prefixing relative paths with the image base URL
 * from Environment2.
 */
package duia.duiaapp.login.core.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import duia.duiaapp.login.core.helper.Environment2;

import java.net.URLEncoder;

/**
 * 链接工具
 */

public class UrlUtils {

    public static String encodeUrl(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Any string containing "http" or "Http" anywhere counts as absolute and skips the base
        // URL.
        if (url.contains("http") || url.contains("Http")) {
            return urlEncode(url);
        }
        StringBuffer stringBuilder = new StringBuffer();
        stringBuilder.append(Environment2.getImageBaseUrl());
        // Adds a slash only when the path lacks one, so "a.png" and "/a.png" both end up as base +
        // "/a.png".
        if (!url.startsWith("/")) {
            stringBuilder.append("/");
        }
        stringBuilder.append(url);
        return urlEncode(stringBuilder.toString());
    }

    private static String urlEncode(String url) {
        try {
            String encode = URLEncoder.encode(url, "utf-8").replaceAll("\\+", "%20");
            return encode.replaceAll("%3A", ":").replaceAll("%2F", "/")
                    .replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&");
        } catch (Exception e) {
            return "";
        }
    }
}
