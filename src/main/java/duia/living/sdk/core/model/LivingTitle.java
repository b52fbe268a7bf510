/*
 * One question of a paper; it is Serializable so it can travel inside LivingPaper and
 * RecordFilterListEntity. Only setters for its type and the chosen answer id are shown.
 */
package duia.living.sdk.core.model;

import java.io.Serializable;

/**
 * One question of a paper.
 */
public class LivingTitle implements Serializable {
    private int questionType;
    private String userAnswerId;

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setUserAnswerId(String userAnswerId) {
        this.userAnswerId = userAnswerId;
    }
}
