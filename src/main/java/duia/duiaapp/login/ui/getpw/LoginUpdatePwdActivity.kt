/*
 * Lets the user change the login password using a verification code sent to the phone number
 * passed in the "phone" intent extra. initListener wires the views: the code link asks the
 * presenter to send a code, and the Done button checks the new password before sending phone, new
 * password and code to the presenter. The presenter answers through the ForgetPasswordView
 * callbacks: onCodeSent starts a 60-second lockout of the code link, and onUpdateSuccess closes
 * the screen. sendCount decides when the SMS-or-voice dialog appears, and countDownTimer holds the
 * single running countdown that cancelCountDown stops.
 */
package duia.duiaapp.login.ui.getpw

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.constraint.ConstraintLayout

import duia.duiaapp.login.core.base.basemvp.MvpActivity
import com.evdanix.tool_core.helper.ApplicationHolder
import duia.duiaapp.login.core.helper.LoginPrefs
import com.evdanix.tool_core.helper.ToastHelper2 as ToastHelper

import android.support.v4.content.ContextCompat

import duia.duiaapp.login.R
import duia.duiaapp.login.core.util.CountDownUtils
import duia.duiaapp.login.core.view.LoginNSendCodeDialog

import forgetpwd.ForgetPasswordPresenter
import forgetpwd.ForgetPasswordView

import duia.duiaapp.login.core.base.contract.View2 as BaseView

import duia.duiaapp.login.core.util.CommonUtils2 as CommonUtils

/**
 * 登录密码修改界面
 */
class LoginUpdatePwdActivity :
    MvpActivity<ForgetPasswordPresenter>(),
    ForgetPasswordView {
    private var countDownTimer: CountDownTimer? = null
    /**
     * Counts taps on the code link that got past the network check, starting at 1. The first two
     * taps send an SMS code directly, and every later tap opens the SMS-or-voice dialog.
     */
    var sendCount = 1

    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_update_pwd
    }

    override fun initListener() {
        // Tapping the screen background hides the soft keyboard.
        findViewById<ConstraintLayout>(R.id.cl_update_pwd)?.setOnClickListener { CommonUtils.hideKeyboard(this@LoginUpdatePwdActivity) }
        findViewById<AppCompatImageView>(R.id.iv_update_pwd_clean)
            .setOnClickListener {
                findViewById<AppCompatEditText>(R.id.et_update_pwd_ver)
                    .setText("")
            }
        findViewById<AppCompatImageView>(R.id.iv_update_new_pwd_clean)
            .setOnClickListener {
                findViewById<AppCompatEditText>(R.id.et_update_new_pwd)
                    .setText("")
            }
        findViewById<AppCompatImageView>(R.id.iv_update_new_pwd_show)
            .setOnClickListener {
                // The check matches only the exact value set by the else branch. Any other input
                // type, including the masked one, is treated as hidden, so the next tap shows the
                // password.
                if (findViewById<AppCompatEditText>(R.id.et_update_new_pwd).inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    findViewById<AppCompatEditText>(R.id.et_update_new_pwd).inputType =
                        InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT
                    findViewById<AppCompatImageView>(R.id.iv_update_new_pwd_show).setImageDrawable(
                        this@LoginUpdatePwdActivity.getDrawable(R.drawable.login_not_show_pwd))
                } else {
                    findViewById<AppCompatEditText>(R.id.et_update_new_pwd).inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    findViewById<AppCompatImageView>(R.id.iv_update_new_pwd_show).setImageDrawable(
                        this@LoginUpdatePwdActivity.getDrawable(R.drawable.login_show_pwd))
                }
                // Resetting the input type can move the cursor, so it is put back at the end of
                // the trimmed text.
                findViewById<AppCompatEditText>(R.id.et_update_new_pwd).setSelection(findViewById<AppCompatEditText>(R.id.et_update_new_pwd).text.toString().trim { it <= ' ' }.length)
            }
        findViewById<AppCompatEditText>(R.id.et_update_pwd_ver).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    findViewById<AppCompatImageView>(R.id.iv_update_pwd_clean).visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                    // Done is enabled only when the code has at least 6 characters and the new
                    // password is non-empty. For example, a 5-character code keeps it disabled
                    // whatever the password holds.
                    findViewById<AppCompatButton>(R.id.btn_update_pwd_Done).isEnabled = (s.length >= 6) && (findViewById<AppCompatEditText>(R.id.et_update_new_pwd).text!!.length >= 1)
                }
            }
        })
        findViewById<AppCompatEditText>(R.id.et_update_new_pwd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    findViewById<AppCompatImageView>(R.id.iv_update_new_pwd_clean).visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                    findViewById<AppCompatImageView>(R.id.iv_update_new_pwd_show).visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                    // Uses the same rule as the code watcher, so the button state is correct
                    // whichever field was edited last.
                    findViewById<AppCompatButton>(R.id.btn_update_pwd_Done).isEnabled = s.isNotEmpty() && (findViewById<AppCompatEditText>(R.id.et_update_pwd_ver).text!!.length >= 6)
                }
            }
        })
        findViewById<AppCompatImageView>(R.id.iv_update_pwd_back)?.setOnClickListener { this@LoginUpdatePwdActivity.finish() }
        findViewById<AppCompatTextView>(R.id.tv_update_pwd_count_down)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!CommonUtils.isNetworkAvailable())
                    ToastHelper.show(ApplicationHolder.getApplication().getString(R.string.toast_d_login_nonetwork))
                else if (sendCount >= 3) {
                    sendCount++
                    LoginNSendCodeDialog.getInstance()
                        .loginDialogOnClick(object : LoginNSendCodeDialog.loginDialogClick {
                            override fun msgSend() {
                                // 1 asks for an SMS code and 2 for a voice code. The same value
                                // comes back as the tag in onCodeSent.
                                getPresenter().sendCode(1)
                            }

                            override fun voiceSend() {
                                getPresenter().sendCode(2)
                            }
                        })
                        .show(this@LoginUpdatePwdActivity.supportFragmentManager, "updatepwd")
                } else {
                    sendCount++
                    getPresenter().sendCode(1)
                }
            }
        })
        findViewById<AppCompatButton>(R.id.btn_update_pwd_Done)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!CommonUtils.isNetworkAvailable())
                    ToastHelper.show(ApplicationHolder.getApplication().getString(R.string.toast_d_login_nonetwork))
                else {
                    CommonUtils.hideKeyboard(this@LoginUpdatePwdActivity)
                    // The trimmed new password must be 8 to 20 characters long and pass
                    // CommonUtils.isValidPassword. For example, a 7-character password shows the
                    // length error toast and sends no request.
                    if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.et_update_new_pwd).text.toString().trim { it <= ' ' }) || findViewById<AppCompatEditText>(R.id.et_update_new_pwd).text.toString().trim { it <= ' ' }.length < 8 || findViewById<AppCompatEditText>(R.id.et_update_new_pwd).text.toString().trim { it <= ' ' }.length > 20 || !CommonUtils.isValidPassword(findViewById<AppCompatEditText>(R.id.et_update_new_pwd).text.toString().trim { it <= ' ' }))
                        ToastHelper.show(ApplicationHolder.getApplication().resources.getString(R.string.str_duia_d_erronlength))
                    else
                        getPresenter().updatePassword(getPhone(), findViewById<AppCompatEditText>(R.id.et_update_new_pwd).text.toString().trim { it <= ' ' }, findViewById<AppCompatEditText>(R.id.et_update_pwd_ver).text.toString().trim { it <= ' ' })
                }
            }
        })
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        findViewById<AppCompatTextView>(R.id.tv_update_pwd_count_down).text = "获取验证码"
        // The bound number is shown masked. getPhone reads the same extra and sends it unmasked
        // with the update request.
        findViewById<AppCompatTextView>(R.id.tv_verify_hint).text = "已绑定手机号${CommonUtils.maskPhoneNumber(intent.getStringExtra("phone"))}"
        findViewById<AppCompatEditText>(R.id.et_update_new_pwd).hint = "请输入新密码"
    }

    override fun initDataBeforeView() {
    }

    override fun initDataAfterView() {
    }

    override fun getPhone(): String {
        // This is the phone number sent with the password update.
        return intent.getStringExtra("phone")
    }

    /**
     * Called back by the presenter after a successful update. It shows a toast and closes the
     * screen.
     */
    override fun onUpdateSuccess() {
        ToastHelper.show("修改密码成功")
        finish()
    }

    /**
     * The tag chooses the toast: 1 shows the SMS text and 2 the voice text. Any other tag shows no
     * toast but still starts the countdown.
     */
    override fun onCodeSent(result: String?, tag: Int) {
        if (tag == 1)
            ToastHelper.show(ApplicationHolder.getApplication().getString(R.string.toast_d_sucessToObtainVCode))
        else if (tag == 2)
            ToastHelper.show(ApplicationHolder.getApplication().getString(R.string.toast_d_sucessVoiceCode))

        // The shared CountDownUtils counter and LoginPrefs record the 60-second wait and the
        // returned phone, separately from this screen's own timer.
        CountDownUtils.start(60)
        LoginPrefs.setLoginPhone(result)
        LoginPrefs.setDownTime(60)

        startCountDown(60)
    }

    /**
     * 开始倒计时
     */
    private fun startCountDown(max: Int) {
        // Any earlier timer is stopped first, so only one timer updates the label.
        cancelCountDown()
        // Ticks every 1000 ms for max seconds. With max 60 the total is 60000 ms, and the first
        // tick shows about 59s because millisUntilFinished/1000 rounds down.
        countDownTimer = object : CountDownTimer(max * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // While counting, the label is grey and not clickable, which blocks repeat
                // requests.
                findViewById<AppCompatTextView>(R.id.tv_update_pwd_count_down).setTextColor(ContextCompat.getColor(ApplicationHolder.getApplication(), R.color.cl_888A8B)) // 不能点击
                findViewById<AppCompatTextView>(R.id.tv_update_pwd_count_down).text =
                    "重新获取${millisUntilFinished / 1000}s"
                findViewById<AppCompatTextView>(R.id.tv_update_pwd_count_down).isClickable = false
            }

            // Puts the label back to "重新获取" in green and makes it clickable. This also runs when
            // cancelCountDown calls it directly.
            override fun onFinish() {
                findViewById<AppCompatTextView>(R.id.tv_update_pwd_count_down).text = "重新获取"
                findViewById<AppCompatTextView>(R.id.tv_update_pwd_count_down).setTextColor(ContextCompat.getColor(ApplicationHolder.getApplication(), R.color.cl_00c693)) // 可以点击
                findViewById<AppCompatTextView>(R.id.tv_update_pwd_count_down).isClickable = true
            }
        }
        countDownTimer?.start()
    }

    /**
     * 取消倒计时
     */
    private fun cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            // cancel() does not fire onFinish, so it is called by hand to put the label back in
            // its clickable state.
            countDownTimer?.onFinish()
        }
    }

    override fun onError() {
    }

    override fun createPresenter(baseView: BaseView?): ForgetPasswordPresenter {
        // The presenter is built with this activity as its view, and the baseView argument is not
        // used.
        return ForgetPasswordPresenter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so it no longer ticks once the activity is destroyed.
        cancelCountDown()
    }

    override fun onClick(v: View?) {
    }

    override fun findView(view: View?, savedInstanceState: Bundle?) {
    }
}
