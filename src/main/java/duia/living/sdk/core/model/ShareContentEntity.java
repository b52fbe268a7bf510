package duia.living.sdk.core.model;

/**
 * Share wording of a share type from the server: title and text ("BX"/"GKK"/"SKU" stand for the
 * class, the open class and the SKU), picture, link, and whether to use the room's own link
 * (userOriLink 1) instead of txLink (0).
 */
public class ShareContentEntity {
    private String txTitle;
    private String txContent;
    private String txUrl;
    private String txLink;
    private int userOriLink;

    public String getTxTitle() {
        return txTitle;
    }

    public String getTxContent() {
        return txContent;
    }

    public String getTxUrl() {
        return txUrl;
    }

    public String getTxLink() {
        return txLink;
    }

    public int getUserOriLink() {
        return userOriLink;
    }
}
