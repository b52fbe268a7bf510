package duia.living.sdk.core.view.control;

/**
 * Overlay button command: hands the view to the action's share.
 */
public class ControlShareConmmand {
    private final ControlAction action;

    public ControlShareConmmand(ControlAction action) {
        this.action = action;
    }

    public void execute(ControlView view) {
        action.share(view);
    }
}
