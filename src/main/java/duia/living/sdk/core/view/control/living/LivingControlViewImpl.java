package duia.living.sdk.core.view.control.living;

import android.widget.ImageView;

import duia.living.sdk.core.view.control.ControlView;

/**
 * The live overlay as its actions see it.
 */
public interface LivingControlViewImpl extends ControlView {
    ImageView getUpMic();

    ImageView getGift();

    void showLivingEnd();
}
