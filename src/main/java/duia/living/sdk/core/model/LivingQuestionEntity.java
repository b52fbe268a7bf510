/*
 * Parsed from the getQuestionList answer, with nested TopicContent and User objects for the post
 * text and its author. isSameQuestion is the only field with a setter, so it is the one value
 * callers can change after parsing.
 */
package duia.living.sdk.core.model;

/**
 * A class Q&A post: author, text, whether this user already asked the same.
 */
public class LivingQuestionEntity {
    private int id;
    private int isSameQuestion;
    private TopicContent topicContent;
    private User user;

    public int getId() {
        return id;
    }

    public int getIsSameQuestion() {
        return isSameQuestion;
    }

    public void setIsSameQuestion(int isSameQuestion) {
        this.isSameQuestion = isSameQuestion;
    }

    public TopicContent getTopicContent() {
        return topicContent;
    }

    public User getUser() {
        return user;
    }

    public static class TopicContent {
        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class User {
        private String picUrl;
        private String username;

        public String getPicUrl() {
            return picUrl;
        }

        public String getUsername() {
            return username;
        }
    }
}
