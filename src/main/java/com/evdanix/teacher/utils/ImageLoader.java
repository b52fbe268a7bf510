/*
 * Static helpers that set up Fresco drawee views. loadRoundedImage builds a new hierarchy on each
 * call, with top-rounded corners and one drawable used both while loading and on failure, and then
 * starts the URL load.
 */
package com.evdanix.teacher.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Pictures of the teacher screens, shown through Fresco.
 */
public class ImageLoader {

    /** A picture with rounded top corners, the placeholder while it loads or when it fails. */
    public static void loadRoundedImage(Context context, SimpleDraweeView view, String url, float radius,
                                        Drawable placeholder, ScalingUtils.ScaleType scaleType) {
        // The radii run top-left, top-right, bottom-right, bottom-left, so with radius 8 only the
        // top corners are rounded and the bottom stays square.
        RoundingParams rounding = RoundingParams.fromCornersRadii(radius, radius, 0f, 0f);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(placeholder).setFailureImage(placeholder)
                .setActualImageScaleType(scaleType).setRoundingParams(rounding).build();
        // The hierarchy is replaced before the URI is set, so this load already uses the new
        // placeholder and rounding.
        view.setHierarchy(hierarchy);
        view.setImageURI(Uri.parse(url));
    }

    public static void loadResImage(Context context, SimpleDraweeView view, int res) {
        // The context is not used. The view keeps its current hierarchy and shows the resource
        // directly.
        view.setActualImageResource(res);
    }
}
