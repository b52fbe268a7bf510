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
        resize(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showAdaptViewHeight() {
        resize(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Keeps the params of whatever parent holds the view; only the size changes. */
    private void resize(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = height;
        setLayoutParams(lp);
    }
}
