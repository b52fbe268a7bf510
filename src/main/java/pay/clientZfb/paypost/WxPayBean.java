/*
 * Read-only holder of the WeChat Pay order fields, exposed through plain getters. Nothing in the
 * class sets them, so a field left unfilled reads as null, or as 0 for timestamp.
 */
package pay.clientZfb.paypost;

/**
 * A WeChat Pay order prepared by the server, with its signature.
 */
public class WxPayBean {
    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private long timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
