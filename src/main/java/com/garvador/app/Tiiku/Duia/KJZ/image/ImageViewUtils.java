/*
 * Turns image paths into encoded URIs in the same way as ImageUtils.toUri, and setImage applies
 * the same rule inline before handing the URI to a drawee view.
 */
package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageViewUtils {

    /**
     * Null becomes an empty string, and a path without "http" gets a leading slash and the fixed
     * host.
     */
    public static Uri toUri(String url) {
        if (url == null) {
            url = "";
        } else {
            if (!url.contains("http")) {
                if (!url.startsWith("/")) {
                    url = "/" + url;
                }
                // build type compared against the test flavor
                if ("release".equals("test")) {
                    url = "http://img-test.example" + url;
                } else {
                    url = "http://img.example" + url;
                }
            }
        }

        return Uri.parse(StringUtils2.encode(url));
    }

    /**
     * A null url shows the errorImageId resource instead of loading anything; a non-null url, even
     * an empty one, is prefixed and loaded.
     */
    public static void setImage(SimpleDraweeView simpleDraweeView, String url, int errorImageId) {
        if (url != null) {
            if (!url.contains("http")) {
                if (!url.startsWith("/")) {
                    url = "/" + url;
                }
                // build type compared against the test flavor
                if ("release".equals("test")) {
                    url = "http://img-test.example" + url;
                } else {
                    url = "http://img.example" + url;
                }
            }
            simpleDraweeView.setImageURI(Uri.parse(StringUtils2.encode(url)));
        } else {
            simpleDraweeView.setImageResource(errorImageId);
        }
    }
}
