/*
 * Stand-in for the banner library's image loader (com.youth.banner, not served here): the app says
 * how one page's picture is put into its ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
