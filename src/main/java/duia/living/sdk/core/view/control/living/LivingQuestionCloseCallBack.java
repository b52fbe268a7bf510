package duia.living.sdk.core.view.control.living;

/**
 * Closes the class Q&A panel.
 */
public interface LivingQuestionCloseCallBack {
    void QuestionPostsClose();
}
