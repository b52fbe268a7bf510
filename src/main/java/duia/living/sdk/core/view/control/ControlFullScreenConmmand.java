package duia.living.sdk.core.view.control;

/**
 * Overlay button command: hands the view to the action's fullScreen.
 */
public class ControlFullScreenConmmand {
    private final ControlAction action;

    public ControlFullScreenConmmand(ControlAction action) {
        this.action = action;
    }

    public void execute(ControlView view) {
        action.fullScreen(view);
    }
}
