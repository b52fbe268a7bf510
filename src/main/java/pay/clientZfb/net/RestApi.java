/*
 * Holds the relative endpoint paths that RestCoreApi's annotations use. Retrofit resolves each
 * path against whichever base URL ServiceGenerator chose for the service it built.
 */
package pay.clientZfb.net;

public interface RestApi {

    /** 以前接口中 **/
    public static final String FINDPAYDETAIL = "duiaApp/findPayDetails";
    public static final String GETSJWXPAYPACKAGR = "getSJWxPayPackage";
    public static final String GET_SHARECONTENT = "appShare/findCommonShareList";

    /** 新接口 **/
    //商城订单支付
    public static final String BOOK_FINDPAYDETAIL = "bookOrder/findPayDetails";
    public static final String BOOK_GETSJWXPAYPACKAGR = "getBookWxPayPackage";
    public static final String PAY_STATE = "pay/query/app/status"; //支付状态

}
