/*
 * Wraps the account and phone-verification requests used around posting. It fetches the user's
 * info, sends and checks a verification code for the logged-in mobile, updates the user status,
 * and asks the forum whether posting needs phone validation. Each request runs on a new background
 * thread and reports on the main thread, and the fragment-based calls are bound to the fragment's
 * lifecycle. The validation answer is cached in companion-object state shared by every instance,
 * and later callers read it through isChecked and getValidateType.
 */
package com.evdanix.duiba.luntan.sendtopic.model

import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.api.ApiProvider
import com.evdanix.duiba.luntan.sendtopic.entity.SendPicIsValidationPhoneNo
import com.evdanix.duiba.luntan.sendtopic.entity.getUserInfo
import com.evdanix.duiba.luntan.sendtopic.entity.getVerifyCode
import com.trello.rxlifecycle2.components.support.RxFragment
import duia.duiaapp.login.core.helper.UserInfoHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UserVerifyApi {

    fun getUserInfo(
        context: RxFragment,
        observer: ApiObserver<BaseModle<getUserInfo>>
    ) {

        ApiProvider.keTangHttpApi.getUserInfo(UserHelper.USERID)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(context.bindToLifecycle<BaseModle<getUserInfo>>())
            .subscribe(observer)
    }


    fun getVerifyCode(
        context: RxFragment,
        observer: ApiObserver<BaseModle<getVerifyCode>>
    ) {

        // The mobile number comes from the logged-in user's info. When that info or its mobile is
        // null, an empty string is sent.
        ApiProvider.keTangHttpApi.sendVerifyCode(UserInfoHelper.getInstance().getUserInfo()?.mobile?:"", 2, 7)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(context.bindToLifecycle<BaseModle<getVerifyCode>>())
            .subscribe(observer)
    }

    fun checkVerifyCode(
        context: RxFragment,
        observer: ApiObserver<BaseModleNoinfo>,
        code: String
    ){

        // The code is checked against the same mobile lookup that getVerifyCode uses, so both
        // calls refer to whichever user is logged in at call time.
        ApiProvider.keTangHttpApi.checkVerifyCode(UserInfoHelper.getInstance().getUserInfo()?.mobile?:"",code,7)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(context.bindToLifecycle<BaseModleNoinfo>())
            .subscribe(observer)
    }

    fun getUserStatus(
        context: RxFragment,
        observer: ApiObserver<BaseModle<String>>
    ){

        // Sends updateUserInfo for the current USERID with the value 1 and passes the String
        // result to the observer.
        ApiProvider.keTangHttpApi.updateUserInfo(UserHelper.USERID,1)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(context.bindToLifecycle<BaseModle<String>>())
            .subscribe(observer)
    }
    /**
     * Process-wide cache of the phone-validation result. checked stays false and validateType
     * stays 0 until a validation response succeeds.
     */
    companion object {
        // 手机号验证的查询结果缓存
        private var checked = false
        private var validateType = 0
        fun setValidateType(c: Int) {
            validateType = c
        }

        fun setChecked(b: Boolean) {
            checked = b
        }

        fun isChecked(): Boolean {
            return checked
        }


        fun getValidateType(): Int {
            return validateType
        }
    }

    /**
     * This call takes no fragment or activity, so the request is not composed with
     * bindToLifecycle. The optional callbacks run on the main thread only after the cache has been
     * updated.
     */
    fun validatePhoneNo(type: Int, onSuccess: (() -> Unit)? = null, onFailure: (() -> Unit)? = null) {
        ApiProvider.forumHttpApi.getSendPicValidation(type)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ValidatePhoneObserver(onSuccess, onFailure))
    }

    class ValidatePhoneObserver(private val onSuccess: (() -> Unit)?, private val onFailure: (() -> Unit)?) : ApiObserver<BaseModle<SendPicIsValidationPhoneNo>>(false) {
        fun handleValidateSuccess(model: BaseModle<SendPicIsValidationPhoneNo>) {
            // A missing resInfo or validateMobile is stored as 0. The result is then marked as
            // checked before the caller's onSuccess callback runs.
            UserVerifyApi.setValidateType(model.resInfo?.validateMobile ?: 0)
            UserVerifyApi.Companion.setChecked(true)
            onSuccess?.invoke()
        }

        /**
         * A failure leaves the cached flag and type untouched, so any earlier successful result
         * stays readable.
         */
        fun handleValidateFailure(modle: BaseModle<SendPicIsValidationPhoneNo>?, throwable: Throwable) {
            onFailure?.invoke()
        }

        override fun onSuccess(androidModle: BaseModle<SendPicIsValidationPhoneNo>) {
            handleValidateSuccess(androidModle)
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onFailure(modle: BaseModle<SendPicIsValidationPhoneNo>?, throwable: Throwable) {
            handleValidateFailure(modle, throwable)
        }

        override fun onComplete() {
        }
    }
}
