/*
 * Wraps Fresco for image loading: it builds resource and network URIs, starts Fresco, and loads
 * network images into a SimpleDraweeView with custom settings. The main loader first works out the
 * decode size. A MATCH_PARENT dimension becomes the screen size minus the view's own margins,
 * which getSimpleDraweeViewMargin reads. It then builds a new hierarchy (fade, placeholder,
 * failure image, rounding, scale type) and a controller. The controller has an optional
 * low-resolution request, an optionally resized main request and a listener, and both are set on
 * the view. The shorter overload passes no low-res URI and no listener.
 */
package com.evdanix.duiba.base_core.api.fresco

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import com.evdanix.library.util.DensityUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

object FrescoApi : IFrescoApi {

    override fun getUriByRes(res: Int): Uri {
        return Uri.parse("res:///" + res)
    }

    override fun getUriByNetUrl(url: String): Uri {
        return Uri.parse(url)
    }

    override fun initialize(context: Context) {
        // Fresco must be initialized before any SimpleDraweeView loads an image.
        Fresco.initialize(context)
    }

    override fun setImageURI(simpleDraweeView: SimpleDraweeView, uri: Uri) {
        simpleDraweeView.setImageURI(uri, null)
    }

    /**
     * 强制加载网络图片，不设置中间填充默认图
     * @param context 上下文
     * @param simpleDraweeView 加载图片的控件
     * @param uri 网络加载图片的uri
     * @param width 解码宽度
     * @param height 解码高度
     * @param placeholderDrawable 占位背景图
     * @param failureDrawable 失败站位图
     */
    fun loadNetImageByWH( context: Context?, simpleDraweeView: SimpleDraweeView, uri: Uri, width: Int?, height: Int? , placeholderDrawable: Drawable?, failureDrawable: Drawable?
                         , roundAsCircle: Boolean, cornerRadius: Int, borderWidth: Int, borderColor: Int, scaleType: ScalingUtils.ScaleType){
        // Passes a null lowResUri and a null controllerListener to the full overload.
        loadNetImageByWH(context, simpleDraweeView, uri, null, width, height, placeholderDrawable,failureDrawable, roundAsCircle, cornerRadius, borderWidth, borderColor, scaleType,null)
    }

    /**
     * 强制加载网络图片，不设置中间填充默认图
     * @param context 上下文
     * @param simpleDraweeView 加载图片的控件
     * @param uri 网络加载图片的uri
     * @param lowResUri 低分辨率图片的uri
     * @param width 解码宽度
     * @param height 解码高度
     * @param placeholderDrawable 占位背景图
     * @param failureDrawable 失败站位图
     * @param controllerListener 网络图片加载监听
     */
    fun loadNetImageByWH( context: Context?, simpleDraweeView: SimpleDraweeView,
                          uri: Uri,
                          lowResUri: Uri?,
                          width: Int?, height: Int?
                          , placeholderDrawable: Drawable?, failureDrawable: Drawable?
                          , roundAsCircle: Boolean, cornerRadius: Int, borderWidth: Int, borderColor: Int
                          , scaleType: ScalingUtils.ScaleType, controllerListener: ControllerListener<ImageInfo>?
    ){
        var widthParmentResult : Int? = width
        var heightParmentResult : Int? = height
        // When width and height are both WRAP_CONTENT, the whole block is skipped and the view
        // keeps its current hierarchy and controller. Every other combination goes on to load.
        if(!(widthParmentResult != null && widthParmentResult == ViewGroup.LayoutParams.WRAP_CONTENT
                        && heightParmentResult != null && heightParmentResult == ViewGroup.LayoutParams.WRAP_CONTENT)){
            //1.width
            if(widthParmentResult!=null && widthParmentResult == ViewGroup.LayoutParams.MATCH_PARENT){
                val xx = getSimpleDraweeViewMargin(simpleDraweeView.layoutParams)
                // Full-width decode equals screen width minus left and right margins, for example
                // 1080 - 16 - 16 = 1048 pixels.
                widthParmentResult = DensityUtil.getScreenWidth(context) - xx[0] - xx[2]
            }
            //2.height
            if(heightParmentResult!=null && heightParmentResult == ViewGroup.LayoutParams.MATCH_PARENT){
                val xx = getSimpleDraweeViewMargin(simpleDraweeView.layoutParams)
                // Height uses the top and bottom margins, indices 1 and 3 of the margin array.
                heightParmentResult = DensityUtil.getScreenHeight(context) - xx[1] - xx[3]
            }
            //3.RoundingParams
            val roundingParams = RoundingParams()
            // Border color and width, circle cropping and corner radius all go into one
            // RoundingParams, which the hierarchy below applies.
            roundingParams.setBorder(borderColor,borderWidth.toFloat())
            roundingParams.setRoundAsCircle(roundAsCircle)
            roundingParams.setCornersRadius(cornerRadius.toFloat())

            //4.GenericDraweeHierarchy
            val hierarchy = GenericDraweeHierarchyBuilder(context?.resources)
                    .setFadeDuration(100)
                    .setPlaceholderImage(placeholderDrawable)
                    .setFailureImage(failureDrawable)
                    .setRoundingParams(roundingParams)
                    .setActualImageScaleType(scaleType)
                    .build()
            //5.PipelineDraweeController
            val controller = Fresco.newDraweeControllerBuilder()
            //setLowResImageRequest
            controller.setLowResImageRequest(ImageRequest.fromUri(lowResUri))
            //set uri
            val builder: ImageRequest?
            if( widthParmentResult == null || widthParmentResult == 0 || heightParmentResult == null || heightParmentResult == 0 ){
                builder = ImageRequest.fromUri(uri)
            }else {
                // ResizeOptions asks the pipeline to decode the image near the given pixel size
                // instead of at full resolution.
                builder = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(ResizeOptions(widthParmentResult!!, heightParmentResult!!))
                        .build()
            }
            controller.setImageRequest(builder)
            // The view's current controller is handed to the builder so that Fresco can reuse it
            // instead of starting from scratch.
            controller.setOldController(simpleDraweeView.controller)
            //控制图片的监控
            controller.setControllerListener(controllerListener)
            //set hierarchy
            simpleDraweeView.hierarchy = hierarchy
            //set controller
            simpleDraweeView.setController(controller.build() as DraweeController?)
        }
    }

    /**
     * Returns the margins as [left, top, right, bottom]. Null layout params or any type outside
     * the four checked below give all zeros.
     */
    fun getSimpleDraweeViewMargin(layoutParams: ViewGroup.LayoutParams?): IntArray {
        val params: IntArray
        if (layoutParams == null) {
            params = intArrayOf(0, 0, 0, 0)
            params[0] = 0
            params[1] = 0
            params[2] = 0
            params[3] = 0
        } else if (layoutParams is LinearLayout.LayoutParams) {
            val lp = layoutParams as LinearLayout.LayoutParams
            params = intArrayOf(0, 0, 0, 0)
            params[0] = lp.leftMargin
            params[1] = lp.topMargin
            params[2] = lp.rightMargin
            params[3] = lp.bottomMargin
        } else if (layoutParams is RelativeLayout.LayoutParams) {
            val lp = layoutParams as RelativeLayout.LayoutParams
            params = intArrayOf(0, 0, 0, 0)
            params[0] = lp.leftMargin
            params[1] = lp.topMargin
            params[2] = lp.rightMargin
            params[3] = lp.bottomMargin
        } else if (layoutParams is FrameLayout.LayoutParams) {
            val lp = layoutParams as FrameLayout.LayoutParams
            params = intArrayOf(0, 0, 0, 0)
            params[0] = lp.leftMargin
            params[1] = lp.topMargin
            params[2] = lp.rightMargin
            params[3] = lp.bottomMargin
        } else if (layoutParams is TableLayout.LayoutParams) {
            val lp = layoutParams as TableLayout.LayoutParams
            params = intArrayOf(0, 0, 0, 0)
            params[0] = lp.leftMargin
            params[1] = lp.topMargin
            params[2] = lp.rightMargin
            params[3] = lp.bottomMargin
        } else {
            // Layout params of any other type count as having no margins, so MATCH_PARENT resolves
            // to the full screen dimension.
            params = intArrayOf(0, 0, 0, 0)
            params[0] = 0
            params[1] = 0
            params[2] = 0
            params[3] = 0
        }
        return params
    }
}
