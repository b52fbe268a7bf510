/*
 * A FrameLayout subclass whose three constructors pass straight to the superclass, adding no
 * behaviour of its own beyond its distinct type.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LivingSubView extends FrameLayout {
    public LivingSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LivingSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingSubView(Context context) {
        super(context);
    }

}
