/*
 * Lists the hooks the pay module calls on the host app to fetch the current user, report payment
 * and subscription results, and open host screens. PayCreater keeps the configured one in its
 * callBack field.
 */
package pay.clientZfb.paypost.creater;

import android.os.Bundle;

import pay.freelogin.WapLoginFreeUser;

public interface CallBack {

    /*** 获取用户信息 ***/
    WapLoginFreeUser getWapUserInfo();
    /*** 支付成功 ***/
    void paySuccess();
    /*** 更新用户状态 ***/
    void updateUserState();
    void payBookSuccess(String orderId);
    void payBookFail(String orderId);
    void goMain();
    /*** 保险页面链接 ***/
    void jumpToInsurance(String insurancethirdNo);

    /*** 订阅 ***/
    void operateBookSuccess(Bundle bundle);

    void operate(Bundle bundle);

    /** js 侨接口，呼起页面 **/
    //课程包列表
    void js_jumpToGoodsList(String tag);
    //课程包详情
    void js_jumpToGoodsDetail(String goodsId);

    /*** 去登录页面 ***/
    void login(Bundle params);
    /*** 课程列表 ***/
    void jumpToClass(Bundle params);
    /**
     * Order-level result hooks, separate from the no-argument paySuccess; BookCallBack,
     * Cet4Callback and DuiaCallBack turn them into FinishPayWebEvent posts, while LivingCallBack
     * ignores them.
     */
    void paySuccess(String orderId);
    void payFail(String orderId);
    void jumpToGoodsDetail(Bundle params);

    /*** 百度支付 ***/
    void jumpToBaiduPay(Bundle params);
    /*** 嗨米支付 ***/
    void jumpHaimiPay(Bundle params);
    /*** 客服 ***/
    void jumpToZhichi(Bundle params);
    /*** 买课评价界面 ***/
    void jumpToPingjia(String orderId);
}
