package duia.living.sdk.core.view.control;

/**
 * Host callbacks of a player overlay's buttons.
 */
public interface ContorlActionCallBack {
    void onToggle();

    void onQuiz();

    void onData();

    void onRatio(int ratio);

    void onClickContorl(boolean show);
}
