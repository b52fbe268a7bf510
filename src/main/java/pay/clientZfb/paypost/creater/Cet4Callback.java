/*
 * Base CallBack for a host that supplies a Context and the logged-in user. It attaches the device
 * IMEI to the user, builds the payment-result URLs from that user, and posts them as
 * FinishPayWebEvent on the default EventBus. Goods-detail jumps are forwarded to the abstract
 * toGoodsDetail when a comId is present, and every other hook is empty. Each result method reads
 * PayCreater.getInstance().appType, so PayCreater.init must run before any of them.
 */
package pay.clientZfb.paypost.creater;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.FinishPayWebEvent;

public abstract class Cet4Callback implements CallBack {

    @Override
    public void js_jumpToGoodsList(String tag) {

    }

    @Override
    public void js_jumpToGoodsDetail(String goodsId) {

    }

    public abstract void toGoodsDetail(String comId);
    public abstract WapLoginFreeUser getWapLoginUser();
    public abstract Context getContext();

    @Override
    public void paySuccess() {

    }

    @Override
    public WapLoginFreeUser getWapUserInfo() {

        // getWapLoginUser must not return null, because setDeviceId is called on the result in
        // both the try and the catch branch.
        WapLoginFreeUser user = getWapLoginUser();
        try{
            user.setDeviceId(CommonUtils.getIMEI(getContext()));
        }catch (Exception e){
            user.setDeviceId("");
        }

        return user;
    }

    @Override
    public void updateUserState() {

    }

    @Override
    public void login(Bundle params) {

    }

    /** 课程列表 **/
    @Override
    public void jumpToClass(Bundle params) {

    }

    @Override
    public void jumpToBaiduPay(Bundle params) {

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

        // Uses getWapUserInfo rather than the raw user, so the URL carries the device id; the IMEI
        // is read again on every result call.
        String payM = WapJumpUtils.getWapUrl("5", free,getWapUserInfo());
        // Logs the name of the calling thread, because the event is posted from whichever thread
        // reported the result.
        Log.d("payment","paySuccess:" + Thread.currentThread().getName());
        org.greenrobot.eventbus.EventBus.getDefault().post(new FinishPayWebEvent(payM));
    }

    @Override
    public void payFail(String orderId) {
        WapLoginFree free = new WapLoginFree();
        free.setOrderId(orderId);
        free.setAppType(PayCreater.getInstance().appType);

        String payM = WapJumpUtils.getWapUrl("6", free,getWapUserInfo());
        Log.d("payment","payFail:" + Thread.currentThread().getName());
        org.greenrobot.eventbus.EventBus.getDefault().post(new FinishPayWebEvent(payM));
    }

    @Override
    public void payBookSuccess(String orderId) {

        Bundle orderBundle = new Bundle();
        orderBundle.putString("orderId",orderId);

        WapLoginFree free = new WapLoginFree();
        free.setOrderId(orderId);
        free.setAppType(PayCreater.getInstance().appType);

        // Subscription success uses code "44" and failure uses "45", in contrast to "5" and "6"
        // for plain orders.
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
    public void jumpToGoodsDetail(Bundle params) {

        // Only a non-null bundle whose "comId" passes CommonUtils.checkString reaches
        // toGoodsDetail; otherwise the call does nothing.
        if(params != null && CommonUtils.checkString(params.getString("comId"))){
            toGoodsDetail(params.getString("comId"));
        }
    }

    @Override
    public void operateBookSuccess(Bundle bundle) {

    }

    @Override
    public void goMain() {

    }

    @Override
    public void jumpToInsurance(String insurancethirdNo) {

    }

    @Override
    public void jumpToPingjia(String orderId) {

    }
}
