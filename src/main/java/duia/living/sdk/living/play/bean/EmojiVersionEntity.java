package duia.living.sdk.living.play.bean;

/**
 * Current version of the emoji / gift picture pack and the path of its zip on the file host.
 */
public class EmojiVersionEntity {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
