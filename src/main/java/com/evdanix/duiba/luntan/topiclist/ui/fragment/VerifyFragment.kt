/*
 * Drives a verification-code panel: a throttled send button asks SendTopicPresenter2 for a code,
 * and each presenter result returns through the UserVerifyView callbacks below. After a code is
 * sent, a 60-second countdown replaces the send button. Typed input is mirrored into six
 * single-character boxes, and a full six-character entry is checked at once. An accepted code
 * leads to updateInfo, whose success posts AudioVerifyNotify and SelectPic events. isEndTimer is
 * shared between the countdown, getUserInfo and onDestroyView so a new code is requested only when
 * no countdown is running.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.entity.AudioVerifyNotify
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.VerifyNotify
import com.evdanix.duiba.luntan.sendtopic.presenter.SendTopicPresenter2
import com.evdanix.duiba.luntan.sendtopic.ui.UserVerifyView
import com.evdanix.library.util.KeyboardHelper
import com.evdanix.library.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import duia.duiaapp.login.core.helper.UserInfoHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VerifyFragment : BaseFragment(), UserVerifyView {
    /**
     * Holds the countdown subscription so onDestroyView can dispose it.
     */
    var codeTimer: Disposable? = null
    var preccenter: SendTopicPresenter2? = null
    /**
     * True while no countdown runs; recodingTimer sets it false, and countdown completion and
     * onDestroyView set it back to true.
     */
    var isEndTimer = true

    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_sendtopic_audioverify
    }

    override fun handleView() {}

    override fun business() {
        preccenter = SendTopicPresenter2(this, this)
        // throttleFirst drops further taps within one second, so a double tap sends one request;
        // returnVerifyCodeFail swaps the buttons back if the request fails.
        RxView.clicks(view!!.findViewById<Button>(R.id.sendCode__button))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(o: Any) {
                        preccenter?.loadVerifyCode()
                        view!!.findViewById<Button>(R.id.sendCode__button)!!.visibility = View.GONE
                        view!!.findViewById<TextView>(R.id.sendCode__error)!!.visibility = View.GONE
                        view!!.findViewById<Button>(R.id.timer__verifybutton)!!.visibility = View.VISIBLE
                    }

                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                })
        // Closing the panel is handled entirely by VerifyPassObserver.
        RxView.clicks(view!!.findViewById<SimpleDraweeView>(R.id.lt_verify_close))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(VerifyPassObserver())
        view!!.findViewById<EditText>(R.id.verifyCode__edit)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Every edit clears all six boxes and refills them from the trimmed text, so deletions
            // never leave stale characters behind.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                view!!.findViewById<TextView>(R.id.tverifycode1)!!.text = ""
                view!!.findViewById<TextView>(R.id.tverifycode2)!!.text = ""
                view!!.findViewById<TextView>(R.id.tverifycode3)!!.text = ""
                view!!.findViewById<TextView>(R.id.tverifycode4)!!.text = ""
                view!!.findViewById<TextView>(R.id.tverifycode5)!!.text = ""
                view!!.findViewById<TextView>(R.id.tverifycode6)!!.text = ""
                // Spread the typed characters over the six code boxes
                var i = 0
                // Characters past index 5 match no when branch and are not shown; for "1234567",
                // boxes get "1" to "6", and since the length is 7 no check runs.
                while (i < view!!.findViewById<EditText>(R.id.verifyCode__edit)!!.text.trim().length) {
                    if (view!!.findViewById<EditText>(R.id.verifyCode__edit)!!.text.trim().length > i) {
                        when (i) {
                            0 -> view!!.findViewById<TextView>(R.id.tverifycode1)!!.text =
                                    view!!.findViewById<EditText>(R.id.verifyCode__edit)!!.text.trim().subSequence(i, i + 1).toString()
                            1 -> view!!.findViewById<TextView>(R.id.tverifycode2)!!.text =
                                    view!!.findViewById<EditText>(R.id.verifyCode__edit)!!.text.trim().subSequence(i, i + 1).toString()
                            2 -> view!!.findViewById<TextView>(R.id.tverifycode3)!!.text =
                                    view!!.findViewById<EditText>(R.id.verifyCode__edit)!!.text.trim().subSequence(i, i + 1).toString()
                            3 -> view!!.findViewById<TextView>(R.id.tverifycode4)!!.text =
                                    view!!.findViewById<EditText>(R.id.verifyCode__edit)!!.text.trim().subSequence(i, i + 1).toString()
                            4 -> view!!.findViewById<TextView>(R.id.tverifycode5)!!.text =
                                    view!!.findViewById<EditText>(R.id.verifyCode__edit)!!.text.trim().subSequence(i, i + 1).toString()
                            5 -> view!!.findViewById<TextView>(R.id.tverifycode6)!!.text =
                                    view!!.findViewById<EditText>(R.id.verifyCode__edit)!!.text.trim().subSequence(i, i + 1).toString()
                        }
                        i++
                    }
                }
                // A complete six-character code is checked right away
                if (view!!.findViewById<EditText>(R.id.verifyCode__edit)!!.text.trim().length == 6) {
                    preccenter?.checkCode(view!!.findViewById<EditText>(R.id.verifyCode__edit)!!.text.trim().toString())
                    view!!.findViewById<EditText>(R.id.verifyCode__edit)!!.isCursorVisible = false
                } else {
                    view!!.findViewById<TextView>(R.id.sendCode__error)!!.visibility = View.GONE
                    view!!.findViewById<EditText>(R.id.verifyCode__edit)!!.isCursorVisible = true
                }
            }
        })
    }

    override fun click(view: View) {}

    override fun showNoDataPlaceholder(throwable: Throwable) {}

    override fun showNoNetPlaceholder(throwable: Throwable) {}

    override fun showWrongStatePlaceholder(throwable: Throwable) {}

    override fun getUserInfo(isNeed: Boolean) {
        // When verification is not needed, AudioVerifyNotify(true) is posted without asking for a
        // code.
        if (!isNeed) {
            EventBus.getDefault().post(AudioVerifyNotify(true))
        } else {
            // A running countdown skips the reset and the new code request, but SelectPic with
            // showVerify 1 is posted either way.
            if (isEndTimer) {
                view!!.findViewById<Button>(R.id.sendCode__button)?.visibility = View.GONE
                view!!.findViewById<TextView>(R.id.sendCode__error)?.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.verifyCode_picsend)?.visibility = View.GONE
                view!!.findViewById<Button>(R.id.timer__verifybutton)?.visibility = View.VISIBLE
                // Clearing the field fires onTextChanged, which empties the six boxes and hides
                // the error label.
                view!!.findViewById<EditText>(R.id.verifyCode__edit)?.setText(null)
                preccenter?.loadVerifyCode()
                view!!.findViewById<RelativeLayout>(R.id.verifyCode_picsend)?.visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.verifyCode__phone)?.text =
                        UserInfoHelper.getInstance().userInfo?.mobile ?: ""
            }
            val pic = SelectPic(ArrayList())
            pic.showVerify = 1
            EventBus.getDefault().post(pic)
        }
    }

    override fun getUserInfoFail() {}

    /**
     * The countdown starts only after the presenter reports the code as sent.
     */
    override fun returnVerifyCode() {
        ToastUtils.showToast(context, "验证码发送成功")
        recodingTimer()
    }

    override fun returnVerifyCodeFail() {
        // Restores the send button so the user can request again.
        view!!.findViewById<Button>(R.id.timer__verifybutton)?.visibility = View.GONE
        view!!.findViewById<Button>(R.id.sendCode__button)?.visibility = View.VISIBLE
    }

    override fun checkCode() {
        // The accepted code leads to presenter.updateInfo, whose outcome arrives in updateInfo or
        // updateInfoFail.
        preccenter?.updateInfo()
        view!!.findViewById<TextView>(R.id.sendCode__error)?.visibility = View.GONE
    }

    override fun checkCodeFail() {
        view!!.findViewById<TextView>(R.id.sendCode__error)?.visibility = View.VISIBLE
    }

    override fun updateInfo() {
        ToastUtils.showToast(context, "验证通过")
        // Same AudioVerifyNotify(true) that getUserInfo posts when no verification is needed.
        EventBus.getDefault().post(AudioVerifyNotify(true))
        view!!.findViewById<RelativeLayout>(R.id.verifyCode_picsend)?.visibility = View.GONE
        val pic = SelectPic(ArrayList())
        // showVerify 3 matches the value VerifyPassObserver posts when the panel is closed.
        pic.showVerify = 3
        EventBus.getDefault().post(pic)
    }

    override fun updateInfoFail() {
        ToastUtils.showToast(context, "验证失败，请重新发送")
    }

    // Counts down from 60 seconds on the timer button, then shows the send button again
    fun recodingTimer() {
        isEndTimer = false
        view!!.findViewById<Button>(R.id.timer__verifybutton)?.visibility = View.VISIBLE
        view!!.findViewById<Button>(R.id.sendCode__button)?.visibility = View.GONE
        // interval emits 0 at once and then one value per second; take(62) stops after 0..61. l=0
        // shows "60s" and l=59 shows "1s", l=60 and 61 leave "1s" in place, and completion runs
        // about 61 seconds after the start.
        codeTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(62)
                .doOnSubscribe { }
                .subscribe({ l ->
                    if (60 - l > 0) {
                        view!!.findViewById<Button>(R.id.timer__verifybutton)?.text =
                                StringBuilder().append((60 - l).toString()).append("s")
                    }
                }, { }, {
                    // On completion the timer button is cleared and hidden and the send button
                    // returns; isEndTimer=true lets getUserInfo request a new code again.
                    view!!.findViewById<Button>(R.id.timer__verifybutton)?.visibility = View.GONE
                    view!!.findViewById<Button>(R.id.timer__verifybutton)?.text = ""
                    view!!.findViewById<Button>(R.id.sendCode__button)?.visibility = View.VISIBLE
                    isEndTimer = true
                })
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: SelectPic) {
        // Only showVerify 2 starts a user info load, whose result arrives in getUserInfo; values 1
        // and 3 are posted by this class itself.
        if (eventBean.showVerify == 2) {
            preccenter?.loadUserInfo()
        }
    }

    override fun mContext(): Context {
        // Returns the application context, not the fragment's own context.
        return ApplicationHelper.mAppContext
    }

    override fun showLodding() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    override fun dismissLodding() {
        dismissEmpty()
    }

    override fun onDestroyView() {
        // Disposing stops ticks that would dereference view!! after the view is gone; since
        // completion then never runs, isEndTimer is reset here by hand.
        codeTimer?.dispose()
        codeTimer = null
        isEndTimer = true
        super.onDestroyView()
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: VerifyNotify) {
        // Only code 1 focuses the input and opens the soft keyboard.
        if (eventBean.code == 1) {
            view!!.findViewById<EditText>(R.id.verifyCode__edit)?.requestFocus()
            KeyboardHelper.showSoftInput(view!!.findViewById<EditText>(R.id.verifyCode__edit))
        }
    }
}
