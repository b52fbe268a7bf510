/*
 * Turns an image path into a full, encoded URL. buildUrl leaves the host of any value containing
 * http or Http unchanged and otherwise prefixes the image host chosen by the configured
 * environment. encodeUrl then percent-encodes the result while restoring the characters that give
 * the URL its structure.
 */
package com.evdanix.ssx.course.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * <p>
 *   补全并编码图片地址
 * </p>
 */

public class UrlUtils {
    public static String buildUrl(@Nullable String url){
        // Null or empty input gives an empty string; the http test matches anywhere in the string,
        // not just at the start.
        if (TextUtils.isEmpty(url)) return "";
        else {
            if (url.contains("http") || url.contains("Http")) {
                return encodeUrl(url);
            } else {
                StringBuffer buffer = new StringBuffer();
                buffer.append(getBaseUrl());
                if (!url.startsWith("/")) {
                    buffer.append("/");
                }
                return encodeUrl(buffer.append(url).toString());
            }
        }
    }

    private static String encodeUrl(String url) {
        String encodeUrl = "";
        try {
            // A literal + was already encoded as %2B, so only spaces, which URLEncoder writes as
            // +, become %20; then : / ? = & and existing percent-escapes are restored to keep
            // the URL shape. On failure the result is "".
            encodeUrl = URLEncoder.encode(url, "utf-8")
                    .replaceAll("\\+", "%20");
            encodeUrl = encodeUrl.replaceAll("%3A", ":")
                    .replaceAll("%2F", "/")
                    .replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&")
                    .replaceAll("%25([0-9A-Fa-f]{2})", "%$1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeUrl;
    }

    @NonNull
    private static String getBaseUrl() {
        // Only local and test are matched here, case-insensitively; rdtest and any other env use
        // the default image host.
        return "local".equalsIgnoreCase(CourseConfig.getInstance().getEnv()) ? System.getProperty("app.local.api").replaceAll("/$", "") :
                "test".equalsIgnoreCase(CourseConfig.getInstance().getEnv()) ? "http://img.test.example" : "http://img.example";
    }
}
