package duia.living.sdk.core.view.control;

/**
 * Overlay button command: hands the view to the action's consult.
 */
public class ControlConsultConmmand {
    private final ControlAction action;

    public ControlConsultConmmand(ControlAction action) {
        this.action = action;
    }

    public void execute(ControlView view) {
        action.consult(view);
    }
}
