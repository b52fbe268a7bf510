package duia.living.sdk.core.view.control;

/**
 * What a player overlay's buttons do (receiver of the control commands).
 */
public interface ControlAction {
    void fullScreen(ControlView controlView);

    void back(ControlView controlView);

    void toggle(ControlView controlView);

    void share(ControlView controlView);

    void danmaku(ControlView controlView);

    void consult(ControlView controlView);

    void onQuiz(ControlView controlView);

    void onRatio(ControlView controlView);
}
