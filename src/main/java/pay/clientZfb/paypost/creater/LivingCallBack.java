/*
 * Base CallBack whose only behaviour is forwarding goods-detail jumps to the abstract
 * toGoodsDetail. The payment, subscription and other navigation hooks are empty. The user lookup,
 * the no-argument paySuccess, goMain and both js_ hooks are left to the subclass.
 */
package pay.clientZfb.paypost.creater;

import android.os.Bundle;

import pay.freelogin.CommonUtils;

public abstract class LivingCallBack implements CallBack {

    @Override
    public void updateUserState() {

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

    }

    @Override
    public void payFail(String orderId) {

    }

    @Override
    public void payBookSuccess(String orderId) {

    }

    @Override
    public void payBookFail(String orderId) {

    }

    @Override
    public void jumpToGoodsDetail(Bundle params) {

        // A null bundle, or a "comId" that fails CommonUtils.checkString, makes the jump do
        // nothing.
        if(params != null && CommonUtils.checkString(params.getString("comId"))){
            toGoodsDetail(params.getString("comId"));
        }
    }

    public abstract void toGoodsDetail(String comId);

    @Override
    public void operateBookSuccess(Bundle bundle) {

    }

    @Override
    public void jumpToInsurance(String url) {

    }

    @Override
    public void jumpToPingjia(String orderId) {

    }
}
