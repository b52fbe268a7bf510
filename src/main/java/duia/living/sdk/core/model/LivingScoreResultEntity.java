package duia.living.sdk.core.model;

/**
 * A rating the user already gave the teacher: four scores and the comment.
 */
public class LivingScoreResultEntity {
    private String score1;
    private String score2;
    private String score3;
    private String score4;
    private String content;

    public String getScore1() {
        return score1;
    }

    public String getScore2() {
        return score2;
    }

    public String getScore3() {
        return score3;
    }

    public String getScore4() {
        return score4;
    }

    public String getContent() {
        return content;
    }
}
