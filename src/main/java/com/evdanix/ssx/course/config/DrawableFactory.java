/*
 * Builds rectangular GradientDrawable backgrounds in code, each with a fill colour, a stroke and
 * one corner radius applied to all corners.
 */
package com.evdanix.ssx.course.config;

import android.graphics.drawable.GradientDrawable;

/**
 * <p>
 *   代码动态生成Drawable工厂
 * </p>
 */

public class DrawableFactory {

    public static GradientDrawable createRoundedDrawable(int bgColor, int borderColor, int borderThickness, float r) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(r);
        drawable.setColor(bgColor);
        drawable.setStroke(borderThickness, borderColor);
        return drawable;
    }

    public static GradientDrawable createSizedDrawable(int bgColor, int borderColor, int borderThickness, float r, int width, int height) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(r);
        drawable.setColor(bgColor);
        // Sets the drawable's intrinsic size in pixels, which is the only difference from
        // createRoundedDrawable.
        drawable.setSize(width, height);
        drawable.setStroke(borderThickness, borderColor);
        return drawable;
    }

}
