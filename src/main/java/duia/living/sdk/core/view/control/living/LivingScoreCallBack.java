package duia.living.sdk.core.view.control.living;

/**
 * The rating page asks to be closed.
 */
public interface LivingScoreCallBack {
    void ScoreCallBackClose();
}
