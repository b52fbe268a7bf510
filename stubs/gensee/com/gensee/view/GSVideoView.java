// Stand-in for the Gensee SDK's com.gensee.view.GSVideoView (renderer view); only what the living SDK calls.
package com.gensee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GSVideoView extends ImageView {
    public GSVideoView(Context context) {
        super(context);
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Picture shown while there is no video (fit to the view when fill is true).
     */
    public void renderDrawble(Bitmap bitmap, boolean fill) {
        setScaleType(fill ? ScaleType.FIT_XY : ScaleType.CENTER_INSIDE);
        setImageBitmap(bitmap);
    }
}
