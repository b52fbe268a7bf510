/*
 * Runs the last step of resetting a forgotten password: the user types the SMS code sent to the
 * phone passed in the "phone" extra, plus a new password. User actions go to a
 * ForgetPasswordPresenter (resetPassword, sendVerifyCode), and results come back through the
 * ForgetPasswordView callbacks onPasswordReset, onCodeSent and onError. A 60-second CountDownTimer
 * runs when the view is ready and again after each successful send, and keeps the resend label
 * unclickable until it finishes. Text watchers on the two inputs keep the done button, the clear
 * icons and the show-password icon in step with what is typed.
 */
package duia.duiaapp.login.ui.getpw

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import android.support.v4.content.ContextCompat

import duia.duiaapp.login.core.base.contract.View2 as MvpView

import duia.duiaapp.login.core.base.basemvp.MvpActivity
import com.evdanix.tool_core.helper.ApplicationHolder
import com.evdanix.tool_core.helper.EventBusHelper as EventBusUtils
import duia.duiaapp.login.core.helper.LoginPrefs
import com.evdanix.tool_core.helper.ToastHelper2 as ToastUtils

import duia.duiaapp.login.R
import duia.duiaapp.login.core.util.CountDownUtils
import duia.duiaapp.login.core.view.LoginNSendCodeDialog

import kotlinx.android.synthetic.main.activity_forget_password_done.*

import duia.duiaapp.login.core.util.CommonUtils2 as LoginHelper

import forgetpwd.ForgetPasswordPresenter
import forgetpwd.ForgetPasswordView
import forgetpwd.RetrieveSuccessEvent

/*
* 忘记密码
* */
class LoginForgetPasswordDoneActivity : MvpActivity<ForgetPasswordPresenter>(), ForgetPasswordView {
    /**
     * Counts resend taps and starts at 1. The first tap on the resend label raises it to 2 and
     * sends a text code directly. Every later tap raises it again and opens a dialog where the
     * user picks a text or voice code.
     */
    var sendCount = 1

    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_forget_password_done
    }

    override fun onClick(v: View?) {

    }

    override fun initDataBeforeView() {
    }

    override fun initDataAfterView() {
        // The hint shown in findView says a code has already been sent, so the resend label starts
        // locked for 60 seconds.
        startCountDown(60)
    }

    override fun createPresenter(view: MvpView?): ForgetPasswordPresenter {
        // The presenter gets this activity as its view, so its results arrive through the override
        // methods at the end of the class.
        return ForgetPasswordPresenter(this)
    }

    override fun findView(view: View?, bundle: Bundle?) {
        // Puts the phone number from the "phone" extra, masked by maskPhoneNumber, after the "SMS
        // code sent" text.
        tv_forget_pwd_hint?.text =
            "短信验证码已发送${LoginHelper.maskPhoneNumber(intent.getStringExtra("phone"))}"
    }

    override fun initView(view: View?, bundle: Bundle?) {

    }

    override fun initListener() {
        //点击空白处收回键盘
        cl_forget_pwd_done?.setOnClickListener {
            LoginHelper.hideKeyboard(this)
        }
        //退出身份验证
        iv_forget_pwd_done_back?.setOnClickListener {
            finish()
        }
        btn_update_pwd_Done?.setOnClickListener(View.OnClickListener {
            // tips holds the message to toast. Only the no-network and invalid-password branches
            // produce one; the valid branch returns early, so no toast is shown.
            val tips = when {
                !LoginHelper.isNetworkAvailable() -> ApplicationHolder.getApplication().getString(R.string.toast_d_login_nonetwork)
                else -> {
                    LoginHelper.hideKeyboard(this@LoginForgetPasswordDoneActivity)
                    // The trimmed new password must be 8 to 20 characters long and pass
                    // isValidPassword. For example, " abc12 " trims to 5 characters, so it gets
                    // the length-error toast and the presenter is never called.
                    if (
                        et_update_new_pwd.text.toString().trim().isEmpty() ||
                        et_update_new_pwd.text.toString().trim().length < 8 ||
                        et_update_new_pwd.text.toString().trim().length > 20 ||
                        !LoginHelper.isValidPassword(et_update_new_pwd.text.toString().trim())
                    ) {
                        ApplicationHolder.getApplication().resources.getString(R.string.str_duia_d_erronlength)
                    } else {
                        // Sends the phone, the trimmed password and the code exactly as typed
                        // (untrimmed). The outcome comes back later through onPasswordReset or
                        // onError.
                        presenter.resetPassword(
                            getPhone(),
                            et_update_new_pwd.text.toString().trim(),
                            et_update_pwd_ver.text.toString()
                        )
                        return@OnClickListener
                    }
                }
            }
            ToastUtils.show(tips)
        })
        //清除已输入的验证码
        iv_update_pwd_clean.setOnClickListener {
            et_update_pwd_ver.setText("")
        }
        //清除新密码输入框
        iv_update_new_pwd_clean.setOnClickListener {
            et_update_new_pwd.setText("")
        }
        //显示隐藏密码
        iv_update_new_pwd_show.setOnClickListener {
            // Switches between raw input types 144 and 129 and swaps the eye icon to match;
            // setting 129 shows login_not_show_pwd.
            if (et_update_new_pwd.inputType == 144) {
                et_update_new_pwd.inputType = 129
                iv_update_new_pwd_show.setImageDrawable(
                    this@LoginForgetPasswordDoneActivity.getDrawable(
                        R.drawable.login_not_show_pwd
                    )
                )
            } else {
                et_update_new_pwd.inputType = 144
                iv_update_new_pwd_show.setImageDrawable(
                    this@LoginForgetPasswordDoneActivity.getDrawable(
                        R.drawable.login_show_pwd
                    )
                )
            }
            // Puts the cursor at the length of the trimmed text, so when the text has no
            // surrounding spaces the cursor sits at the end.
            et_update_new_pwd.setSelection(
                et_update_new_pwd.text.toString().trim { it <= ' ' }.length
            )
        }

        et_update_pwd_ver.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    s?.apply {
                        iv_update_pwd_clean.visibility =
                            (if (s.isNotEmpty()) View.VISIBLE else View.GONE)
                        // Uses the same enabling rule as the password watcher: a code of at least
                        // 6 characters and a non-empty password. Checking both fields from either
                        // watcher keeps the button correct whichever field changes.
                        btn_update_pwd_Done.isEnabled =
                            s.length >= 6 && et_update_new_pwd.text?.length!! >= 1
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })

            try {
                // Opens the soft keyboard on the code field 200 ms after the listeners are set.
                // Any exception from scheduling this is ignored.
                postDelayed({
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(
                        et_update_pwd_ver,
                        0
                    )
                }, 200)
            } catch (e: Exception) {
            }
        }

        et_update_new_pwd.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    s?.apply {
                        iv_update_new_pwd_clean.visibility =
                            (if (s.isNotEmpty()) View.VISIBLE else View.GONE)
                        // The eye icon is shown only while there is text to show or hide.
                        iv_update_new_pwd_show.visibility =
                            (if (s.isNotEmpty()) View.VISIBLE else View.GONE)
                        btn_update_pwd_Done.isEnabled =
                            s.isNotEmpty() && et_update_pwd_ver.text?.length!! >= 6
                    }

                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            })
        }

        tv_update_pwd_count_down.setOnClickListener {
            // The network check runs first, so taps made while offline never change sendCount.
            if (!LoginHelper.isNetworkAvailable()) {
                ToastUtils.show(ApplicationHolder.getApplication().getString(R.string.toast_d_login_nonetwork))
                return@setOnClickListener
            }
            // Traced example: sendCount is 1, so the first tap becomes 2 and sends type 1. The
            // next tap sees 2, becomes 3 and shows the dialog instead, and so does every tap after
            // that.
            if (sendCount >= 2) {
                sendCount++
                LoginNSendCodeDialog.getInstance().loginDialogOnClick(object :
                    LoginNSendCodeDialog.loginDialogClick {
                    override fun msgSend() {
                        // The number chooses the send channel, and onCodeSent uses the same
                        // values: it toasts the text-code message for 1 and the voice-code message
                        // for 2.
                        presenter.sendVerifyCode(1)
                    }

                    override fun voiceSend() {
                        presenter.sendVerifyCode(2)
                    }

                })
                    .show(supportFragmentManager, "forgetpwd")
                return@setOnClickListener
            }
            sendCount++
            presenter.sendVerifyCode(1)

        }
    }

    /**
     * 倒计时
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Cancels any running timer first so only one ever ticks, then counts second*1000 ms in 1000
     * ms steps; passing 60 gives a 60000 ms timer.
     */
    private fun startCountDown(second: Int) {
        cancelCountDown()
        countDownTimer = object : CountDownTimer((second * 1000).toLong(), 1000L) {

            override fun onFinish() {
                tv_update_pwd_count_down.text = "重新获取"
                tv_update_pwd_count_down.setTextColor(
                    ContextCompat.getColor(
                        ApplicationHolder.getApplication(),
                        R.color.cl_00c693
                    )
                )
                // When the timer finishes, the label turns green and clickable again so another
                // code can be requested.
                tv_update_pwd_count_down.isClickable = true
            }

            override fun onTick(millisUntilFinished: Long) {
                tv_update_pwd_count_down.setTextColor(
                    ContextCompat.getColor(
                        ApplicationHolder.getApplication(),
                        R.color.cl_888A8B
                    )
                )
                // Integer division drops the remainder, so 59400 ms left shows "重新获取59s". While
                // ticking, the label stays grey and unclickable.
                tv_update_pwd_count_down.text = "重新获取${millisUntilFinished / 1000}" + "s"
                tv_update_pwd_count_down.isClickable = false
            }
        }
        countDownTimer?.start()
    }

    /**
     * Stops the timer and then calls its onFinish by hand, because cancel alone does not run
     * onFinish. This returns the label to its clickable "重新获取" state.
     */
    private fun cancelCountDown() {
        countDownTimer?.apply {
            this.cancel()
            this.onFinish()
        }
    }


    override fun getPhone(): String {
        // Needs the "phone" extra; if it is missing, !! throws a NullPointerException.
        return intent.getStringExtra("phone")!!
    }

    override fun onPasswordReset() {
        ToastUtils.show("修改密码成功")
        // Posts RetrieveSuccessEvent on the event bus before closing, so any subscriber hears
        // about the reset.
        EventBusUtils.post(RetrieveSuccessEvent())
        finish()
    }

    override fun onError() {
    }

    /**
     * After a successful send, this toasts by channel, starts CountDownUtils for 60, stores
     * smsCodeAddress and 60 in LoginPrefs, and restarts the local 60-second timer.
     */
    override fun onCodeSent(smsCodeAddress: String?, type: Int) {
        if (type == 1) {
            ToastUtils.show(ApplicationHolder.getApplication().getString(R.string.toast_d_sucessToObtainVCode))
        } else if (type == 2) {
            ToastUtils.show(ApplicationHolder.getApplication().getString(R.string.toast_d_sucessVoiceCode))
        }
        //开始住的UI状态是发送
        CountDownUtils.start(60)
        LoginPrefs.setLoginPhone(smsCodeAddress)
        LoginPrefs.setDownTime(60)
        //开启计时
        startCountDown(60)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so it does not keep ticking after the screen is destroyed. Going through
        // cancelCountDown also runs onFinish once.
        cancelCountDown()
    }

}
