package duia.living.sdk.living.play.bean;

/**
 * The user agent a CC viewer joins with (JSON in the message's custom UA): VIP flag and device id.
 */
public class CCLoginMsgBean {
    private int userVip;
    private String imeiCode;

    public int getUserVip() {
        return userVip;
    }

    public String getImeiCode() {
        return imeiCode;
    }
}
