package com.evdanix.library.util;

import android.content.Context;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Fresco image requests; results are delivered on the main thread.
 */
public class FrescoUtil {

    public static ImageRequest buildImageRequest(String url) {
        return ImageRequest.fromUri(Uri.parse(url));
    }

    public static void fetchBitmap(Context context, ImageRequest request, BaseBitmapDataSubscriber subscriber) {
        Fresco.getImagePipeline().fetchDecodedImage(request, context)
                .subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /** file:// uri of a local file path */
    public static Uri getUriByFile(String path) {
        return Uri.fromFile(new java.io.File(path));
    }
}
