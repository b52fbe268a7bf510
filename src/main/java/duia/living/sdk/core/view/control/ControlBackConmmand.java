package duia.living.sdk.core.view.control;

/**
 * Overlay button command: hands the view to the action's back.
 */
public class ControlBackConmmand {
    private final ControlAction action;

    public ControlBackConmmand(ControlAction action) {
        this.action = action;
    }

    public void execute(ControlView view) {
        action.back(view);
    }
}
