/*
 * Adapts the CallBack hooks for a host that supplies its own login screen and logged-in user. Each
 * of the four payment-result methods wraps the order id and the configured app type into a
 * WapLoginFree, turns it into a URL with WapJumpUtils.getWapUrl and its own code, and posts that
 * URL in a FinishPayWebEvent through PayEventBusHelper. Most navigation hooks are empty, while
 * login and subscription success are forwarded to abstract methods a subclass fills in.
 * PayCreater.init must have run first, because every result method reads
 * PayCreater.getInstance().appType.
 */
package pay.clientZfb.paypost.creater;

import android.os.Bundle;

import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.FinishPayWebEvent;
import pay.webview.PayEventBusHelper;

public abstract class BookCallBack implements CallBack{
    @Override
    public WapLoginFreeUser getWapUserInfo() {
        return getWapLoginUser();
    }

    @Override
    public void updateUserState() {

    }

    @Override
    public void login(Bundle params) {
        toLogin(params);
    }

    @Override
    public void jumpToClass(Bundle bundle) {

    }

    @Override
    public void jumpToBaiduPay(Bundle bundle) {

    }

    @Override
    public void jumpHaimiPay(Bundle bundle) {

    }

    @Override
    public void jumpToZhichi(Bundle bundle) {

    }

    @Override
    public void operate(Bundle bundle) {

    }

    @Override
    public void paySuccess(String orderId) {

        // Success uses code "5" and the raw user from getWapLoginUser, so no device id is added
        // here; payFail has the same shape with code "6".
        WapLoginFree free = new WapLoginFree();
        free.setOrderId(orderId);
        free.setAppType(PayCreater.getInstance().appType);

        String payM = WapJumpUtils.getWapUrl("5", free,getWapLoginUser());
        PayEventBusHelper.post(new FinishPayWebEvent(payM));
    }

    @Override
    public void payFail(String orderId) {

        WapLoginFree free = new WapLoginFree();
        free.setOrderId(orderId);
        free.setAppType(PayCreater.getInstance().appType);

        String payM = WapJumpUtils.getWapUrl("6", free,getWapLoginUser());
        PayEventBusHelper.post(new FinishPayWebEvent(payM));
    }

    @Override
    public void payBookSuccess(String orderId) {


        WapLoginFree free = new WapLoginFree();
        free.setOrderId(orderId);
        free.setAppType(PayCreater.getInstance().appType);

        // Subscription results use code "44" for success and "45" for failure, in contrast to "5"
        // and "6" for plain orders.
        String payM = WapJumpUtils.getWapUrl("44", free,getWapLoginUser());
        PayEventBusHelper.post(new FinishPayWebEvent(payM));
    }

    @Override
    public void payBookFail(String orderId) {
        WapLoginFree free = new WapLoginFree();
        free.setOrderId(orderId);
        free.setAppType(PayCreater.getInstance().appType);

        String payM = WapJumpUtils.getWapUrl("45", free,getWapLoginUser());
        PayEventBusHelper.post(new FinishPayWebEvent(payM));
    }

    @Override
    public void jumpToGoodsDetail(Bundle bundle) {

    }

    @Override
    public void operateBookSuccess(Bundle bundle) {
        // Reads the bundle's "appType" entry and hands it to the abstract String overload; a
        // missing key reaches that overload as null.
        String orderId = bundle.getString("appType");
        operateBookSuccess(orderId);
    }

    public abstract void toLogin(Bundle params);

    public abstract WapLoginFreeUser getWapLoginUser();
    public abstract void operateBookSuccess(String appType);
}
