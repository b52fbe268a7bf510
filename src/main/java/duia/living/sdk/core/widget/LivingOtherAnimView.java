package duia.living.sdk.core.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Area where other viewers' gift animations play; it also pulses (the "aura") while the replay's
 * outline panel is closed.
 */
public class LivingOtherAnimView extends FrameLayout {
    private ObjectAnimator aura;

    public LivingOtherAnimView(Context context) {
        super(context);
    }

    public LivingOtherAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAura() {
        if (aura == null) {
            aura = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f, 1f);
            aura.setDuration(1500);
            aura.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (!aura.isStarted()) aura.start();
    }

    public void stopAura() {
        if (aura != null) aura.cancel();
        setAlpha(1f);
    }
}
