package pay.clientZfb.paypost;

/**
 * An order to pay: how (payType pay_type_zfb, pay_type_hbbtx, pay_type_hbtx or pay_type_wxzf), its
 * trade number, price and name, and the server's signature over number and price.
 */
public class PayListEntity {
    private String payType;
    private String payNum;
    private String price;
    private String signature;
    private String programName;

    public String getPayType() {
        return payType;
    }

    public String getPayNum() {
        return payNum;
    }

    public String getPrice() {
        return price;
    }

    public String getSignature() {
        return signature;
    }

    public String getProgramName() {
        return programName;
    }
}
