package pay.freelogin;

/**
 * What a mall page is opened for: the order, commodity and sku it shows and the app asking.
 */
public class WapLoginFree {
    private String orderId;
    private String comId;
    private String sku;
    private int appType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }
}
