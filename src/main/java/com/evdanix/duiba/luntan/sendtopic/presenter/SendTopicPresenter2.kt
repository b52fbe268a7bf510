/*
 * Runs the phone-verification step of posting through UserVerifyApi and reports each result to a
 * UserVerifyView. Every public method works the same way: show the loading indicator, start one
 * request bound to the stored RxFragment, then map the observer callbacks to a pair of view
 * methods. On failure the indicator is dismissed and the matching *Fail method is called. On
 * success only the result method is called, and dismissal is left to onComplete. The view, model
 * and fragment are set once in the constructor and are not reassigned afterwards.
 */
package com.evdanix.duiba.luntan.sendtopic.presenter

import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.sendtopic.model.UserVerifyApi
import com.evdanix.duiba.luntan.sendtopic.entity.getUserInfo
import com.evdanix.duiba.luntan.sendtopic.entity.getVerifyCode
import com.evdanix.duiba.luntan.sendtopic.ui.UserVerifyView
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.disposables.Disposable

/**
 * ================================================
 * 描    述：发帖用户审核presenter
 * ================================================
 */
class SendTopicPresenter2 {
    private var view: UserVerifyView? = null
    private var model: UserVerifyApi? = null
    /**
     * Passed to every model call with !!, which relies on the constructor having set it.
     */
    private var fragment: RxFragment? = null

    constructor(view1: UserVerifyView, ctx1: RxFragment) {
        this.view = view1
        this.fragment = ctx1
        model = UserVerifyApi()
    }

    /**
     * 获取用户信息 判断是否需要审核
     */
    fun loadUserInfo(){
        view?.showLodding()
        model?.getUserInfo(fragment!!, object : ApiObserver<BaseModle<getUserInfo>>(true) {
            override fun onFailure(dialog: BaseModle<getUserInfo>?, e: Throwable) {
                view?.dismissLodding()
                view?.getUserInfoFail()
            }

            // The loading indicator is not dismissed here; onComplete does that after a successful
            // response.
            override fun onSuccess(baseModule: BaseModle<getUserInfo>) {
                var resInfo = baseModule.resInfo
                // Only mobileConfirm == 1 counts as already confirmed and gives
                // getUserInfo(false). A null resInfo or any other value gives getUserInfo(true),
                // so the view asks for verification.
                if(resInfo != null && resInfo.mobileConfirm == 1){
                    view?.getUserInfo(false)
                }else{
                    view?.getUserInfo(true)
                }
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onComplete() {
                view?.dismissLodding()
            }
        })
    }
    /**
     * 获取验证码
     */
    fun loadVerifyCode(){
        view?.showLodding()
        model?.getVerifyCode(fragment!!, object : ApiObserver<BaseModle<getVerifyCode>>(true) {
            override fun onFailure(dialog: BaseModle<getVerifyCode>?, e: Throwable) {
                view?.dismissLodding()
                view?.returnVerifyCodeFail()
            }

            override fun onSuccess(baseModule: BaseModle<getVerifyCode>) {
                view?.returnVerifyCode()
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onComplete() {
                view?.dismissLodding()
            }
        })
    }

    /**
     * 校验验证码
     */
    fun checkCode(code: String){
        view?.showLodding()
        // The code the user typed is passed after the observer as the request's last argument.
        model?.checkVerifyCode(fragment!!, object : ApiObserver<BaseModleNoinfo>(true) {
            override fun onFailure(dialog: BaseModleNoinfo?, e: Throwable) {
                view?.dismissLodding()
                view?.checkCodeFail()
            }

            // The response carries no info payload, so the view learns only that the check passed.
            override fun onSuccess(baseModule: BaseModleNoinfo) {
                view?.checkCode()
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onComplete() {
                view?.dismissLodding()
            }
        }, code)
    }

    /**
     * 更新用户信息
     */
    fun updateInfo(){
        view?.showLodding()
        // The returned String body is ignored; the view hears only whether the refresh succeeded
        // or failed.
        model?.getUserStatus(fragment!!, object : ApiObserver<BaseModle<String>>(false) {
            override fun onFailure(dialog: BaseModle<String>?, e: Throwable) {
                view?.dismissLodding()
                view?.updateInfoFail()
            }

            override fun onSuccess(baseModule: BaseModle<String>) {
                view?.updateInfo()
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onComplete() {
                view?.dismissLodding()
            }
        })
    }


}
