/*
 * Turns image paths into URIs and binds them to Fresco drawee views. toUri puts the fixed image
 * host in front of relative paths and encodes the result. The loadImage overloads take either the
 * view's layout size or explicit options, and all of them go to loadImageInternal. That method
 * resolves match-parent sizes against the screen width minus margins from getMargins, builds a
 * rounding and placeholder hierarchy and a controller with optional resize options, and installs
 * both on the view.
 */
package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageUtils {

    /**
     * A null url becomes an empty string, and a url containing "http" anywhere is kept as is. Any
     * other url gets a leading slash if missing and the fixed host in front, so "a/b.png" becomes
     * the host followed by "/a/b.png". The whole result is then encoded by StringUtils2.encode
     * before parsing.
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
     * The view must already have layout params, because their width and height are read here; a
     * value of -1 or -2 is resolved or handled in loadImageInternal.
     */
    public static void loadImage(Context context, SimpleDraweeView draweeView, String url, ScalingUtils.ScaleType scaleType) {
        Uri uri = toUri(url);
        int width = draweeView.getLayoutParams().width;
        int height = draweeView.getLayoutParams().height;
        loadImageInternal(context, draweeView, uri, null, width, height, null, null, false, 0, 0, 0, scaleType, null);
    }

    /**
     * Works like the previous overload, with CENTER_CROP as the placeholder scale type.
     */
    public static void loadImage(Context context, SimpleDraweeView draweeView, String url) {
        Uri uri = toUri(url);
        int width = draweeView.getLayoutParams().width;
        int height = draweeView.getLayoutParams().height;
        loadImageInternal(context, draweeView, uri, null, width, height, null, null, false, 0, 0, 0,
                ScalingUtils.ScaleType.CENTER_CROP, null);
    }

    public static void loadImage(Context context,
                                 SimpleDraweeView draweeView,
                                 Uri uri, int width, int height,
                                 Drawable placeholderImage,
                                 Drawable failureImage,
                                 boolean isCircle,
                                 int roundingRadius,
                                 int roundingBorderWidth,
                                 int roundingBorderColor,
                                 ScalingUtils.ScaleType placeImageScaleType,
                                 ControllerListener controllerListener) {

        // Every overload passes a null low-resolution URI.
        loadImageInternal(context, draweeView, uri, null, width, height, placeholderImage, failureImage, isCircle,
                roundingRadius, roundingBorderWidth, roundingBorderColor, placeImageScaleType, controllerListener);
    }

    public static int getScreenWidth(Context context) {
        // Reads the default display's width in pixels afresh on each call.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static void loadImageInternal(Context context,
                                         SimpleDraweeView draweeView,
                                         Uri uri,
                                         Uri lowResUri,
                                         int width, int height,
                                         Drawable placeholderImage,
                                         Drawable failureImage,
                                         boolean isCircle,
                                         int roundingRadius,
                                         int roundingBorderWidth,
                                         int roundingBorderColor,
                                         ScalingUtils.ScaleType placeImageScaleType,
                                         ControllerListener controllerListener) {

        // -2 and -1 are the layout constants WRAP_CONTENT and MATCH_PARENT. When both dimensions
        // are wrap_content, the method returns before touching the view, so the view keeps its
        // current image and controller.
        if (width == -2 && height == -2)
            return;

        // A match-parent width becomes the screen width less the left and right margins; for
        // example, a 1080 px screen with 16 px margins gives 1048.
        if (width == -1) {
            int[] margins = getMargins(draweeView.getLayoutParams());
            width = getScreenWidth(context) - margins[0] - margins[2];
        }

        // A match-parent height is also taken from the screen width, less the top and bottom
        // margins; for example, 1080 with a 20 px bottom margin gives 1060.
        if (height == -1) {
            int[] margins = getMargins(draweeView.getLayoutParams());
            height = getScreenWidth(context) - margins[1] - margins[3];
        }

        RoundingParams circle = new RoundingParams();
        Resources resources = context.getResources();

        // Border color is the first argument and width the second, and the circle and corner
        // settings are both applied to the same params object.
        circle.setBorder(roundingBorderColor, roundingBorderWidth);//首个参数为边界颜色
        circle.setRoundAsCircle(isCircle);
        circle.setCornersRadius((float) roundingRadius);//设置圆角半径
        GenericDraweeHierarchyBuilder builder =
                new GenericDraweeHierarchyBuilder(resources);
        // A new hierarchy is built on every call, so the placeholder, failure image and rounding
        // from an earlier call are replaced.
        GenericDraweeHierarchy hierarchy = builder
                .setFadeDuration(100)//渐变时长
                .setPlaceholderImage(placeholderImage)
                .setFailureImage(failureImage)
                .setRoundingParams(circle)
                .setPlaceholderImageScaleType(placeImageScaleType)
                .build();

        PipelineDraweeControllerBuilder controller = Fresco.
                newDraweeControllerBuilder();



        ImageRequest imageRequest = null;
        // Resize options are set only when both sizes are nonzero; a zero in either one falls back
        // to a plain request without resizing.
        if (width != 0 && height != 0) {
            imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
        } else {
            imageRequest = ImageRequest.fromUri(uri);
        }

        ImageRequest lowRequest = ImageRequest.fromUri(lowResUri);

        controller.setLowResImageRequest(lowRequest);
        controller.setImageRequest(imageRequest);
        // Passing the view's current controller lets the builder reuse it instead of starting from
        // nothing.
        controller.setOldController(draweeView.getController());
        controller.setControllerListener(controllerListener);

        draweeView.setHierarchy(hierarchy);
        draweeView.setController(controller.build());


    }

    //eg: [left,top,right,bottom]
    public static int[] getMargins(ViewGroup.LayoutParams lp) {
        // Only LinearLayout, RelativeLayout, FrameLayout and TableLayout params are read. Null or
        // any other params type yields four zeros, so the size math in loadImageInternal then
        // ignores margins.
        int[] _margins = new int[4];
        if (lp == null) {
            _margins[0] = 0;
            _margins[1] = 0;
            _margins[2] = 0;
            _margins[3] = 0;
        } else if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) lp;
            _margins[0] = lp2.leftMargin;
            _margins[1] = lp2.topMargin;
            _margins[2] = lp2.rightMargin;
            _margins[3] = lp2.bottomMargin;
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) lp;
            _margins[0] = lp2.leftMargin;
            _margins[1] = lp2.topMargin;
            _margins[2] = lp2.rightMargin;
            _margins[3] = lp2.bottomMargin;
        } else if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) lp;
            _margins[0] = lp2.leftMargin;
            _margins[1] = lp2.topMargin;
            _margins[2] = lp2.rightMargin;
            _margins[3] = lp2.bottomMargin;
        } else if (lp instanceof TableLayout.LayoutParams) {
            TableLayout.LayoutParams lp2 = (TableLayout.LayoutParams) lp;
            _margins[0] = lp2.leftMargin;
            _margins[1] = lp2.topMargin;
            _margins[2] = lp2.rightMargin;
            _margins[3] = lp2.bottomMargin;
        } else {
            _margins[0] = 0;
            _margins[1] = 0;
            _margins[2] = 0;
            _margins[3] = 0;
        }
        return _margins;
    }

}
