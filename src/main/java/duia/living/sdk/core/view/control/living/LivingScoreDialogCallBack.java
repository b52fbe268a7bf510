package duia.living.sdk.core.view.control.living;

/**
 * Result of the rating comment box: the text and its length, or cancelled.
 */
public interface LivingScoreDialogCallBack {
    void ScoreDialogClose(String content, int count);

    void ScoreCancel();
}
