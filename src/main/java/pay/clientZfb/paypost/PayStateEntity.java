package pay.clientZfb.paypost;

/**
 * Pay state of an order: orderId is set only when the order has been paid.
 */
public class PayStateEntity {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
