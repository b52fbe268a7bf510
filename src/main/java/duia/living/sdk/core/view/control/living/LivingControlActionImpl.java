package duia.living.sdk.core.view.control.living;

import duia.living.sdk.core.view.control.ControlAction;

/**
 * What the live overlay's own buttons do.
 */
public interface LivingControlActionImpl extends ControlAction {
    void upMic(LivingControlViewImpl controlView);

    void gift(LivingControlViewImpl controlView);
}
