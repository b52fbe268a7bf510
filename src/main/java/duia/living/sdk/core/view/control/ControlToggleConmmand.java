package duia.living.sdk.core.view.control;

/**
 * Overlay button command: hands the view to the action's toggle.
 */
public class ControlToggleConmmand {
    private final ControlAction action;

    public ControlToggleConmmand(ControlAction action) {
        this.action = action;
    }

    public void execute(ControlView view) {
        action.toggle(view);
    }
}
