package duia.living.sdk.living.play.bean;

/**
 * The user agent a CC viewer joins with (JSON in the message's custom UA): VIP flag and device id.
 */
public class CCLoginMsgBean {
    private int userVip;
    private String imeiCode;
    private int appType;
    private String liveFlag;
    private int platform;

    public int getUserVip() {
        return userVip;
    }

    public String getImeiCode() {
        return imeiCode;
    }

    public void setUserVip(int userVip) {
        this.userVip = userVip;
    }

    public void setImeiCode(String imeiCode) {
        this.imeiCode = imeiCode;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setLiveFlag(String liveFlag) {
        this.liveFlag = liveFlag;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
