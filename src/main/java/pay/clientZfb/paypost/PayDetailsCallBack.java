package pay.clientZfb.paypost;

import pay.clientZfb.net.BaseModel;

/**
 * How an order is to be paid, once its details are in.
 */
public interface PayDetailsCallBack {

    /** Alipay (or Huabei), with a signature that checks out. */
    void successCallZfbPay(PayListEntity data);

    /** Alipay, but the order's signature does not match. */
    void faileCallZfbPay(PayListEntity data);

    /** WeChat Pay for the order. */
    void callwxPay(String orderId);

    void postException(BaseModel data);

    void postErro(Throwable throwable);
}
