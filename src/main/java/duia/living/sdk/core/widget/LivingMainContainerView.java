/*
 * FrameLayout subclass with no behavior of its own; its constructors forward to FrameLayout, so it
 * can be built in code or inflated from XML with attributes and a default style.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LivingMainContainerView extends FrameLayout {

    public LivingMainContainerView(@NonNull Context context) {
        super(context);
    }

    public LivingMainContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingMainContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
