package duia.living.sdk.core.view.control;

import duia.living.sdk.core.view.control.living.LivingControlActionImpl;
import duia.living.sdk.core.view.control.living.LivingControlViewImpl;

/**
 * Live overlay button command: hands the view to the action's upMic.
 */
public class ControlMicCommand {
    private final LivingControlActionImpl action;

    public ControlMicCommand(LivingControlActionImpl action) {
        this.action = action;
    }

    public void execute(LivingControlViewImpl view) {
        action.upMic(view);
    }
}
