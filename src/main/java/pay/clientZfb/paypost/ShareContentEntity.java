package pay.clientZfb.paypost;

/**
 * Share texts for a commodity ("BX" stands for its name). userOriLink 0: share txLink; 1: share the
 * commodity page.
 */
public class ShareContentEntity {
    private String txTitle;
    private String txContent;
    private String txLink;
    private String weiboContent;
    private String weiboLink;
    private int userOriLink;

    public String getTxTitle() {
        return txTitle;
    }

    public String getTxContent() {
        return txContent;
    }

    public String getTxLink() {
        return txLink;
    }

    public String getWeiboContent() {
        return weiboContent;
    }

    public String getWeiboLink() {
        return weiboLink;
    }

    public int getUserOriLink() {
        return userOriLink;
    }
}
