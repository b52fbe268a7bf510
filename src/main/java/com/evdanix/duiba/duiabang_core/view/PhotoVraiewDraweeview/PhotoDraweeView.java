package com.evdanix.duiba.duiabang_core.view.PhotoVraiewDraweeview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A picture shown whole: once the picture's size is known (update), the view takes its aspect
 * ratio, so the full picture fits the width of the screen.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(int imageWidth, int imageHeight) {
        if (imageWidth > 0 && imageHeight > 0) {
            setAspectRatio((float) imageWidth / imageHeight);
        }
    }
}
