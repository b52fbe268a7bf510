// Stand-in for the Gensee SDK's com.gensee.view.GSDocViewGx (renderer view); only what the living SDK calls.
package com.gensee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GSDocViewGx extends FrameLayout {
    public GSDocViewGx(Context context) {
        super(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchforbidden(boolean forbidden) {
        setEnabled(!forbidden);
    }

    public void showFillView() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showAdaptViewHeight() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
