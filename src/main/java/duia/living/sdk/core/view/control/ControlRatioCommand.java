package duia.living.sdk.core.view.control;

/**
 * Overlay button command: hands the view to the action's onRatio.
 */
public class ControlRatioCommand {
    private final ControlAction action;

    public ControlRatioCommand(ControlAction action) {
        this.action = action;
    }

    public void execute(ControlView view) {
        action.onRatio(view);
    }
}
