package duia.living.sdk.core.view.control;

/**
 * Overlay button command: hands the view to the action's onQuiz.
 */
public class ControlQuizCommand {
    private final ControlAction action;

    public ControlQuizCommand(ControlAction action) {
        this.action = action;
    }

    public void execute(ControlView view) {
        action.onQuiz(view);
    }
}
