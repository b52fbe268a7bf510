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

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Helpers for loading images into SimpleDraweeView views; relative image paths are resolved
 * against the image host before loading.
 */
public class ImageUtils {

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
     * The view must already have layout params. Their width and height, including the -1 and -2
     * values, are passed on as the request size.
     */
    public static void loadImage(Context context, SimpleDraweeView draweeView, String url, com.facebook.drawee.e.p.b_2 scaleType) {
        Uri uri = toUri(url);
        int width = draweeView.getLayoutParams().width;
        int height = draweeView.getLayoutParams().height;
        loadImageInternal(context, draweeView, uri, null, width, height, null, null, false, 0, 0, 0, scaleType, null);
    }

    public static void loadImage(Context context, SimpleDraweeView draweeView, String url) {
        Uri uri = toUri(url);
        int width = draweeView.getLayoutParams().width;
        int height = draweeView.getLayoutParams().height;
        loadImageInternal(context, draweeView, uri, null, width, height, null, null, false, 0, 0, 0,
                com.facebook.drawee.e.p.b_2.g_3, null);
    }

    /**
     * Takes an already built Uri, so no host prefix is added here. Width and height follow the
     * same rules as in loadImageInternal.
     */
    public static void loadImage(Context context,
                                 SimpleDraweeView draweeView,
                                 Uri uri, int width, int height,
                                 Drawable placeholderImage,
                                 Drawable failureImage,
                                 boolean isCircle,
                                 int roundingRadius,
                                 int roundingBorderWidth,
                                 int roundingBorderColor,
                                 com.facebook.drawee.e.p.b_2 placeImageScaleType,
                                 com.facebook.drawee.c.d controllerListener) {

        loadImageInternal(context, draweeView, uri, null, width, height, placeholderImage, failureImage, isCircle,
                roundingRadius, roundingBorderWidth, roundingBorderColor, placeImageScaleType, controllerListener);
    }

    /**
     * Width in pixels of the default display, not of the view's parent.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Width and height are layout-param values. If both are -2 (wrap_content), nothing is loaded.
     * A -1 (match_parent) is replaced by a size taken from the screen width. A 0 leaves the
     * request unsized.
     */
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
                                         com.facebook.drawee.e.p.b_2 placeImageScaleType,
                                         com.facebook.drawee.c.d controllerListener) {

        if (width == -2 && height == -2)
            return;

        // For example, a 1080 px wide screen with 16 px left and right margins gives 1048.
        if (width == -1) {
            int[] margins = getMargins(draweeView.getLayoutParams());
            width = getScreenWidth(context) - margins[0] - margins[2];
        }

        // Height is also derived from the screen width, minus the top and bottom margins: 1080
        // with 8 and 8 gives 1064.
        if (height == -1) {
            int[] margins = getMargins(draweeView.getLayoutParams());
            height = getScreenWidth(context) - margins[1] - margins[3];
        }

        com.facebook.drawee.f.e circle = new com.facebook.drawee.f.e();
        Resources resources = context.getResources();

        circle.a(roundingBorderColor, roundingBorderWidth);//首个参数为边界颜色
        circle.a(isCircle);
        circle.a((float) roundingRadius);//设置圆角半径
        com.facebook.drawee.f.b_2 builder =
                new com.facebook.drawee.f.b_2(resources);
        com.facebook.drawee.f.a_2 hierarchy = builder
                .a(100)//渐变时长
                .a(placeholderImage)
                .c(failureImage)
                .a(circle)
                .e(placeImageScaleType)
                .s();

        com.facebook.drawee.a.a.d controller = com.facebook.drawee.a.a.b_2.
                a();



        com.facebook.imagepipeline.request.a_2 imageRequest = null;
        // A zero in either dimension drops the size, and the request is built from the uri alone.
        if (width != 0 && height != 0) {
            imageRequest = com.facebook.imagepipeline.request.b_2.a(uri)
                    .a(new com.facebook.imagepipeline.common.e(width, height))
                    .o();
        } else {
            imageRequest = com.facebook.imagepipeline.request.a_2.a(uri);
        }

        // All three loadImage overloads pass null as lowResUri.
        com.facebook.imagepipeline.request.a_2 lowRequest = com.facebook.imagepipeline.request.a_2.a(lowResUri);

        controller.c(lowRequest);
        controller.b(imageRequest);
        controller.a(draweeView.getController());
        controller.a(controllerListener);

        draweeView.setHierarchy(hierarchy);
        draweeView.setController(controller.i());


    }

    //eg: [left,top,right,bottom]
    public static int[] getMargins(ViewGroup.LayoutParams lp) {
        // Null or unsupported layout params yield all zeros, so the caller subtracts nothing.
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
