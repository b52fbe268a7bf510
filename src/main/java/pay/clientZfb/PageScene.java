package pay.clientZfb;

/**
 * Page scenes named in the statistics sent with a purchase: the screen a mall page was opened from.
 */
public class PageScene {

    public enum SceneType {
        homePage("home_page"),
        bbs("bbs_index");

        private final String value;

        SceneType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
