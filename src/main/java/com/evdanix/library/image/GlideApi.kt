package com.evdanix.library.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import java.io.File

/**
 * Network pictures for the full-screen viewers: FrescoApi's load with a progress bar while the
 * picture comes, and the picture's file in Fresco's disk cache once it has come.
 */
object GlideApi {

    fun getUri(url: String): Uri = FrescoApi.getUriByNetUrl(url)

    fun loadNetImageByWH3(context: Context?, view: SimpleDraweeView, uri: Uri, lowResUri: Uri?, width: Int?, height: Int?,
                          placeholderDrawable: Drawable?, failureDrawable: Drawable?, roundAsCircle: Boolean,
                          cornerRadius: Int, borderWidth: Int, borderColor: Int, scaleType: ScalingUtils.ScaleType,
                          progressBarDrawable: Drawable?, controllerListener: ControllerListener<ImageInfo>?) {
        FrescoApi.loadNetImageByWH(context, view, uri, lowResUri, width, height, placeholderDrawable, failureDrawable,
                roundAsCircle, cornerRadius, borderWidth, borderColor, scaleType, controllerListener)
        view.hierarchy.setProgressBarImage(progressBarDrawable)
    }

    /** The cached file of a loaded picture, or null when it isn't on disk. */
    fun getCacheFile(uri: Uri): File? {
        val key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri), null)
        val resource = Fresco.getImagePipelineFactory().mainFileCache.getResource(key)
        return (resource as? FileBinaryResource)?.file
    }
}
