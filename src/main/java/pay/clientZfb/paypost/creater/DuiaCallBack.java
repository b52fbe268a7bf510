/*
 * Base CallBack that turns payment and subscription results into a web-page URL and posts it as a
 * FinishPayWebEvent on the default EventBus, leaving every navigation hook empty. The user passed
 * to the URL builder comes from getWapUserInfo, which stamps the device IMEI onto the user that
 * getWapLoginUser returns, using the Context from getContext. The result methods read
 * PayCreater.getInstance().appType, so PayCreater.init must already have run.
 */
package pay.clientZfb.paypost.creater;

import android.content.Context;
import android.os.Bundle;

import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.FinishPayWebEvent;

public abstract class DuiaCallBack implements  CallBack{

    public abstract WapLoginFreeUser getWapLoginUser();
    public abstract Context getContext();

    @Override
    public void paySuccess() {

    }

    @Override
    public WapLoginFreeUser getWapUserInfo() {
        // The subclass must return a non-null user; that object is changed in place and returned,
        // so the device id stays on it afterwards.
        WapLoginFreeUser user = getWapLoginUser();
        try{
            user.setDeviceId(CommonUtils.getIMEI(getContext()));
        }catch (Exception e){
            // An exception while reading the IMEI is swallowed and the device id becomes empty, so
            // the result URL can still be built.
            user.setDeviceId("");
        }
        return user;
    }

    @Override
    public void updateUserState() {

    }

    @Override
    public void payBookSuccess(String orderId) {
        Bundle orderBundle = new Bundle();
        orderBundle.putString("orderId",orderId);

        WapLoginFree free = new WapLoginFree();
        free.setOrderId(orderId);
        free.setAppType(PayCreater.getInstance().appType);

        // Code "44" marks subscription success and "45" in payBookFail marks failure;
        // getWapUserInfo is called again here, so the IMEI is read afresh for each event.
        String payM = WapJumpUtils.getWapUrl("44", free,getWapUserInfo());
        org.greenrobot.eventbus.EventBus.getDefault().post(new FinishPayWebEvent(payM));
    }

    @Override
    public void payBookFail(String orderId) {
        WapLoginFree free = new WapLoginFree();
        free.setOrderId(orderId);
        free.setAppType(PayCreater.getInstance().appType);
        String payM = WapJumpUtils.getWapUrl("45", free,getWapUserInfo());
        org.greenrobot.eventbus.EventBus.getDefault().post(new FinishPayWebEvent(payM));
    }

    @Override
    public void jumpToGoodsDetail(Bundle bundle) {

    }

    @Override
    public void operateBookSuccess(Bundle bundle) {

    }

    @Override
    public void login(Bundle params) {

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

        WapLoginFree free = new WapLoginFree();
        free.setOrderId(orderId);
        free.setAppType(PayCreater.getInstance().appType);

        // Plain order results use code "5" for success and "6" for failure, with the same user and
        // app type inputs as the subscription path.
        String payM = WapJumpUtils.getWapUrl("5", free,getWapUserInfo());
        org.greenrobot.eventbus.EventBus.getDefault().post(new FinishPayWebEvent(payM));
    }

    @Override
    public void payFail(String orderId) {
        WapLoginFree free = new WapLoginFree();
        free.setOrderId(orderId);
        free.setAppType(PayCreater.getInstance().appType);

        String payM = WapJumpUtils.getWapUrl("6", free,getWapUserInfo());
        org.greenrobot.eventbus.EventBus.getDefault().post(new FinishPayWebEvent(payM));
    }

    @Override
    public void js_jumpToGoodsList(String tag) {

    }

    @Override
    public void js_jumpToGoodsDetail(String goodsId) {

    }

    @Override
    public void jumpToInsurance(String insurancethirdNo) {

    }

    @Override
    public void jumpToPingjia(String orderId) {

    }
}
