package duia.living.sdk.core.view.control;

/**
 * Overlay button command: hands the view to the action's danmaku.
 */
public class ControlDanmakuConmmand {
    private final ControlAction action;

    public ControlDanmakuConmmand(ControlAction action) {
        this.action = action;
    }

    public void execute(ControlView view) {
        action.danmaku(view);
    }
}
