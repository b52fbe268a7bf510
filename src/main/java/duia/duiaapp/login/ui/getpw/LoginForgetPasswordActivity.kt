/*
 * Requests a password-reset verification code for a phone number and moves to the next reset step
 * once the code is sent. The phone field reformats its text as the user types into a "3 4 4"
 * pattern with spaces, and the get-code button is enabled only at 13 characters. Each click checks
 * the network and the running countdown, then either shows a toast or asks the presenter for code
 * type 1. When the presenter reports success, the countdown and the last phone number are saved in
 * LoginPrefs and LoginForgetPasswordDoneActivity opens. The screen closes on onResetDone or on a
 * RetrieveSuccessEvent.
 */
package duia.duiaapp.login.ui.getpw

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import duia.duiaapp.login.core.base.contract.View2 as BaseView

import duia.duiaapp.login.core.base.basemvp.MvpActivity
import com.evdanix.tool_core.helper.ApplicationHolder as ApplicationHelper
import com.evdanix.tool_core.helper.ToastHelper2 as ToastHelper
import duia.duiaapp.login.core.helper.LoginPrefs

import duia.duiaapp.login.R
import duia.duiaapp.login.core.util.CountDownUtils

import forgetpw.ForgetPasswordPresenter
import forgetpw.ForgetPasswordView
import forgetpwd.RetrieveSuccessEvent

import kotlinx.android.synthetic.main.activity_forget_password.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import duia.duiaapp.login.core.util.CommonUtils2 as LoginUtils

/**
 * 类描述：密码找回
 */
class LoginForgetPasswordActivity : MvpActivity<ForgetPasswordPresenter>(), ForgetPasswordView {

    override fun onResetDone() {
        finish()
    }
    
    /**手机验证码回调 */
    override fun onVerifyCodeSent(phoneNumberInfo: String?, type: Int) {
        // Type 1 shows the SMS-code toast and type 2 the voice-code toast; any other type shows no
        // toast but still starts the countdown and opens the next screen.
        when (type) {
            1 -> ApplicationHelper.getApplication().apply { ToastHelper.show(getString(R.string.toast_d_sucessToObtainVCode)) }
            2 -> ApplicationHelper.getApplication().apply { ToastHelper.show(getString(R.string.toast_d_sucessVoiceCode)) }
        }
        //开始倒计时
        CountDownUtils.start(60)
        //最后一次发送验证码的手机号和倒计时
        LoginPrefs.setLoginPhone(phoneNumberInfo)
        // The saved phone and time let a later click tell whether the same number is requested
        // again while the countdown is still running.
        LoginPrefs.setDownTime(60)
        val intent = Intent(this@LoginForgetPasswordActivity, LoginForgetPasswordDoneActivity::class.java)
        // All whitespace is removed, so "138 1234 5678" is passed on as "13812345678".
        val string = et_phone?.text.toString().replace("\\s".toRegex(), "")
        startActivity(intent.putExtra("phone",string))
    }
    override fun onError() {

    }

    override fun createPresenter(v: BaseView?): ForgetPasswordPresenter {
        return ForgetPasswordPresenter(this@LoginForgetPasswordActivity)
    }

    /**
     * The presenter reads the number through this method, and the click handler compares it with
     * the phone saved in LoginPrefs.
     */
    override fun getPhoneNumber(): String {
        return et_phone.text.toString().replace("\\s".toRegex(), "")
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_forget_password
    }

    override fun initDataBeforeView() {
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {

    }

    override fun findView(v: View?, savedInstanceState: Bundle?) {
        ll_verify_read_hint?.visibility = View.GONE  //隐藏阅读协议
    }

    override fun initListener() {
        cl_forget_pwd?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                LoginUtils.hideKeyboard(this@LoginForgetPasswordActivity)
            }

        })

        btn_get_verify_code?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                this@LoginForgetPasswordActivity.let { LoginUtils.hideKeyboard(it) }
                val string: String
                if (LoginUtils.isNetworkAvailable()) {
                    // A request is blocked only when seconds remain, the saved phone is non-empty
                    // and it equals the current number. A different number, or an expired
                    // countdown, always goes to the presenter.
                    if (CountDownUtils.getRemainingSeconds() > 0 && LoginPrefs.getLoginPhone() != null && !TextUtils.isEmpty(LoginPrefs.getLoginPhone())) {
                        if (getPhoneNumber() == LoginPrefs.getLoginPhone()) {
                            // The saved down time is refreshed to the seconds that are actually
                            // left.
                            LoginPrefs.setDownTime(CountDownUtils.getRemainingSeconds())
                            string = "你发送的过于频繁了请稍后重试"
                        } else {
                            getPresenter().getVerifyCode(1)
                            return
                        }
                    } else {
                        getPresenter().getVerifyCode(1)
                        return
                    }
                } else {
                    string = ApplicationHelper.getApplication().getString(R.string.toast_d_login_nonetwork)
                }
                ToastHelper.show(string)
            }

        })

        iv_forget_pw?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })

        iv_phone_clean?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                et_phone.setText("")
            }

        })

        et_phone.addTextChangedListener(object : TextWatcher{
            // Holds the previous text length so that onTextChanged can tell deletions apart from
            // insertions.
            private var lastLength: Int = 0
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // 13 characters means 11 digits plus the two inserted spaces.
                    btn_get_verify_code?.isEnabled = it.length >= 13
                    iv_phone_clean.visibility = if (it.length <= 0) View.GONE else View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.length == 0) {
                    return
                }

                val buffer = StringBuilder()
                var isDelete = false

                // A length that did not grow counts as a deletion, and the text is then left
                // unformatted.
                if (lastLength >= s.length) {
                    // 删除操作
                    isDelete = true
                }
                lastLength = s.length
                if (isDelete) {
                    // 删除后最后一个字符是空格，需要再删掉这个空格
                    if (s[s.length - 1] == ' ') {
                        et_phone.setText(StringBuilder(s.subSequence(0, s.length - 1)).toString())
                        et_phone.setSelection(s.length - 1)
                    }
                    return
                }
                // 去掉空格
                for (i in s.indices) {
                    // Spaces are kept only at indices 3 and 8, and a space is inserted before the
                    // 4th and 9th characters. Typing "1384" builds "138" and then "138 4".
                    if ((i != 3 && i != 8) && s[i] == ' ') {
                        continue
                    }

                    buffer.append(s[i])
                    // 插入空格
                    if ((buffer.length == 4 || buffer.length == 9) && buffer[buffer.length - 1] != ' ') {
                        buffer.insert(buffer.length - 1, ' ')
                    }
                }

                // 格式化的String和原String不相同，则需要修正
                if (buffer.toString() != s.toString()) {
                    // The cursor goes one past the edited character. If a space now sits at start
                    // and a character was added, it moves past that space: '4' typed at start 3 in
                    // "1384" puts the cursor at 5 in "138 4".
                    var index = start + 1
                    if (start < buffer.length && buffer[start] == ' ') {
                        if (before == 0) {
                            // 增加字符
                            index++
                        } else {
                            // 删除字符
                            index--
                        }
                    } else {
                        if (before == 1) {
                            index--
                        }
                    }

                    et_phone.setText(buffer.toString())
                    // minOf keeps the cursor inside the rewritten text.
                    et_phone.setSelection(minOf(index, buffer.length))
                }
            }

        })
    }

    override fun onClick(v: View?) {
    }

    override fun initDataAfterView() {
    }

    /**
     * This handler runs on the main thread whenever a RetrieveSuccessEvent is posted, and it
     * closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRetrieveSucuss(retrieveSucussEvent: RetrieveSuccessEvent) {
        finish()
    }
}
