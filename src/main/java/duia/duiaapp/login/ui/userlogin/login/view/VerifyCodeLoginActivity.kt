/*
 * Runs the verification-code login screen for the phone number passed in the "phone" extra, with
 * the work split between this view and VerifyCodePresenter. On start it shows the masked number
 * and starts a 60-second resend countdown. The input listeners enable login once six characters
 * are typed, and the resend taps ask the presenter to send a code. The presenter reports back
 * through onSendCodeSuccess, which restarts the countdown, and through onLoginSuccess or
 * onLoginError. The countdown label's text does two jobs: it shows the remaining time, and it
 * tells the voice-code button whether a resend is allowed yet.
 */
package duia.duiaapp.login.ui.userlogin.login.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat

import duia.duiaapp.login.core.base.contract.View2 as BaseView

import duia.duiaapp.login.core.base.basemvp.MvpActivity
import com.evdanix.tool_core.helper.ApplicationHolder
import com.evdanix.tool_core.helper.EventBusHelper
import com.evdanix.tool_core.helper.ToastHelper2 as ToastHelper
import com.tencent.mars.xlog.Log

import duia.duiaapp.login.R
import duia.duiaapp.login.core.helper.UmengHelper
import duia.duiaapp.login.core.model.UserInfoEntity
import duia.duiaapp.login.core.view.LoginNSendCodeDialog

import duia.duiaapp.login.core.util.CommonUtils2 as NetworkUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import duia.duiaapp.login.ui.userlogin.login.manager.LoginManager
import duia.duiaapp.login.ui.userlogin.login.flags.EmptyLoginMarker as LoginSuccessEvent
import xq.VerifyCodePresenter
import yq.VerifyCodeView

/**
 * 验证码登录 页面
 */

class VerifyCodeLoginActivity : MvpActivity<VerifyCodePresenter>(), VerifyCodeView {

    /**
     * Holds the one running resend timer; startCountDown cancels the previous one before replacing
     * it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Counts resend taps on the countdown label, starting at 1; the first tap resends an SMS code
     * directly, and later taps open the SMS-or-voice dialog.
     */
    private var clickCount: Int = 1

    fun getClickCount(): Int {
        return clickCount
    }

    fun setClickCount(clickCount: Int) {
        this.clickCount = clickCount
    }

    override fun initDataBeforeView() {
    }

    override fun initView(mv: View?, savedInstanceState: Bundle?) {
        // Builds the hint from the "phone" extra after NetworkUtils.maskPhoneNumber has masked it.
        findViewById<AppCompatTextView>(R.id.tv_verify_hint)?.text =
            "短信验证码已发送${NetworkUtils.maskPhoneNumber(intent.getStringExtra("phone"))}"
    }

    override fun findView(mv: View?, savedInstanceState: Bundle?) {
    }

    override fun onClick(v: View?) {
    }

    override fun initListener() {
        // Tapping the background area hides the soft keyboard.
        findViewById<ConstraintLayout>(R.id.cl_verify_code)?.setOnClickListener {
            NetworkUtils.hideKeyboard(this)
        }

        findViewById<AppCompatButton>(R.id.btn_verity_login)?.setOnClickListener {
            // The login button only checks the network here; the presenter's requestVerifyCode
            // does the actual request.
            checkNetworkAndSend()
        }

        findViewById<AppCompatImageView>(R.id.iv_verify_clean)?.setOnClickListener {
            findViewById<AppCompatEditText>(R.id.et_verify_code).setText("")
        }

        findViewById<AppCompatEditText>(R.id.et_verify_code)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    p0?.let {
                        // Six or more characters enable login, and any text shows the clear icon;
                        // for example, typing "12345" keeps the button disabled but shows the
                        // icon.
                        findViewById<AppCompatButton>(R.id.btn_verity_login)?.isEnabled = p0.length >= 6
                        findViewById<AppCompatImageView>(R.id.iv_verify_clean).visibility =
                            if (p0.isNotEmpty()) View.VISIBLE else View.GONE
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
            })

        // 延迟获取焦点并弹出软键盘
        try {
            // Focus and the keyboard are requested 200 ms after setup, not right away, and any
            // exception from scheduling this is swallowed.
            findViewById<AppCompatEditText>(R.id.et_verify_code).postDelayed({
                findViewById<AppCompatEditText>(R.id.et_verify_code).requestFocus()
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(findViewById<AppCompatEditText>(R.id.et_verify_code), 0)
            }, 200)
        } catch (ex: Exception) {
        }
        findViewById<ImageView>(R.id.iv_verify_login_back)?.setOnClickListener {
            finish()
        }

        findViewById<AppCompatTextView>(R.id.tv_verify_count_down)?.setOnClickListener {
            // The branches are checked in order, so with no network nothing is counted or sent.
            when {
                !NetworkUtils.isNetworkAvailable() -> {
                    ToastHelper.show(
                        ApplicationHolder.getApplication().getString(R.string.toast_d_login_nonetwork)
                    )
                }
                // Trace: clickCount starts at 1, so the first tap goes to the else branch, sends
                // type 1 and leaves the count at 2; every later tap lands here and offers SMS (1)
                // or voice (2).
                clickCount >= 2 -> {
                    clickCount++
                    LoginNSendCodeDialog.getInstance().loginDialogOnClick(object : LoginNSendCodeDialog.loginDialogClick {
                        override fun msgSend() {
                            getPresenter().sendVerifyCode(1, 11)
                        }

                        override fun voiceSend() {
                            getPresenter().sendVerifyCode(2, 11)
                        }
                    }).show(supportFragmentManager, "forgetpwd")
                }
                else -> {
                    clickCount++
                    getPresenter().sendVerifyCode(1, 11)
                }
            }
        }

        // The voice-code button is gated on the countdown label's text instead of a separate flag.
        findViewById<AppCompatTextView>(R.id.tv_get_phone_ver)?.setOnClickListener {
            when {
                !NetworkUtils.isNetworkAvailable() -> {
                    ToastHelper.show(ApplicationHolder.getApplication().getString(R.string.toast_d_login_nonetwork))
                }
                // "重新获取" is exactly 4 characters and is only shown after the timer finishes, while
                // a running label such as "重新获取59s" is longer, so a voice code can only be sent
                // once the countdown has ended.
                findViewById<AppCompatTextView>(R.id.tv_verify_count_down).text.length <= 4 -> {
                    getPresenter().sendVerifyCode(2, 11)
                }
                else -> {
                    ToastHelper.show("请在验证码倒计时结束后获取")
                }
            }
        }
    }

    override fun initDataAfterView() {
        // The first countdown starts with no send callback, on the assumption that a code was sent
        // before this screen opened, as the hint text states.
        startCountDown(60)
    }

    private fun startCountDown(mill: Int) {
        // Clearing the old timer first prevents two timers from writing to the same label.
        cancelCountDown()
        // With mill = 60 the timer runs for 60000 ms and ticks once per second.
        countDownTimer = object : CountDownTimer(
            mill.toLong() * 1000,
            1000
        ) {
            override fun onFinish() {
                run {
                    // Restores the clickable green "重新获取" state; cancelCountDown also calls this
                    // method directly.
                    findViewById<AppCompatTextView>(R.id.tv_verify_count_down).text = "重新获取"
                    findViewById<AppCompatTextView>(R.id.tv_verify_count_down).setTextColor(
                        ContextCompat.getColor(
                            ApplicationHolder.getApplication(),
                            R.color.cl_00c693
                        )
                    )
                    findViewById<AppCompatTextView>(R.id.tv_verify_count_down).isClickable =
                        true
                }
            }

            override fun onTick(p0: Long) {
                findViewById<AppCompatTextView>(R.id.tv_verify_count_down).setTextColor(
                    ContextCompat.getColor(
                        ApplicationHolder.getApplication(),
                        R.color.cl_888A8B
                    )
                )
                // p0 is the remaining milliseconds, so 59400 becomes "重新获取59s"; the label also
                // stays non-clickable while the timer runs.
                findViewById<AppCompatTextView>(R.id.tv_verify_count_down).text = "重新获取${p0 / 1000}s"
                findViewById<AppCompatTextView>(R.id.tv_verify_count_down).isClickable = false
            }

        }.also {
            it.start()
        }
    }

    private fun cancelCountDown() {
        countDownTimer?.let {
            countDownTimer?.cancel()
            // cancel() alone would not run onFinish, so it is called by hand to put the label back
            // in its idle, clickable state.
            countDownTimer?.onFinish()
        }
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_verify_code_login
    }

    override fun createPresenter(view: BaseView?): VerifyCodePresenter {
        // The view argument is ignored and this activity is passed to the presenter as its view.
        return VerifyCodePresenter(this)

    }

    /**
     * 检查网络，发送请求
     */
    private fun checkNetworkAndSend() {
        when {
            !NetworkUtils.isNetworkAvailable() -> {
                ToastHelper.show(
                    ApplicationHolder.getApplication().getString(R.string.toast_d_login_nonetwork)
                )
            }
            else -> {
                getPresenter().requestVerifyCode()
            }
        }
    }

    /**
     * 登录成功
     * @param data 用户数据
     */
    override fun onLoginSuccess(data: UserInfoEntity?) {
        try {
            // The server's mobile value is Base64-decoded (NO_WRAP) into UTF-8 text before it is
            // routed or posted; a decode failure drops into the catch block, skips every step
            // below, and leaves the screen open.
            data?.mobile = String(
                Base64.decode(
                    data?.mobile.toString(),
                    Base64.NO_WRAP
                ), Charsets.UTF_8
            )
            ToastHelper.show("登录成功")
            LoginManager.getInstance().routeAfterLogin(this, data)
            UmengHelper.trackLoginSuccess("验证码登录成功")
            // Broadcasts the login to other subscribers, which include this class's
            // LoginInSuccess; the screen is then closed directly as well.
            EventBusHelper.post(LoginSuccessEvent())
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * 登录成功之后关闭此页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LoginInSuccess(event: LoginSuccessEvent?) {
        // Closes this screen whenever any login success event is delivered, including one posted
        // by another screen.
        Log.e("登录", "登录成功之后关闭验证码登录页面")
        finish()
    }

    /**
     * 验证码发送成功
     */
    override fun onSendCodeSuccess(type: Int, time: Int) {

        // The type follows the first argument of sendVerifyCode, so 1 gets the SMS toast and 2
        // gets the voice toast; any other value shows nothing but still restarts the timer.
        when(type) {
            1 -> ToastHelper.show(
                ApplicationHolder.getApplication()
                    .getString(R.string.toast_d_sucessToObtainVCode)
            )
            2 -> ToastHelper.show(
                ApplicationHolder.getApplication()
                    .getString(R.string.toast_d_sucessVoiceCode)
            )
        }
        // The time parameter is not used, so every successful send restarts a fixed 60-second
        // countdown.
        startCountDown(60)
    }

    /**
     * 判断重定向
     */
    override fun onLoginError(type: Int, data: UserInfoEntity?) {
        // Only type -4 leads anywhere: it opens identity verification with the returned mobile
        // after trimming it and removing all spaces, so " 138 0000 " becomes "1380000". Any other
        // type does nothing here.
        if (type == -4) {
            val intent = Intent(this, LoginIdentityVerifyActivity::class.java)
            intent.putExtra("phone", data?.mobile?.trim()?.replace(" ", ""))
            startActivity(intent)
        }
    }

    override fun getPhone(): String {
        // The presenter reads the phone number from here, taken from the same extra used for the
        // hint.
        return intent.getStringExtra("phone")
    }

    override fun getVerifyCode(): String {
        // Returns the typed code as it stands, without trimming or checking its length.
        return findViewById<AppCompatEditText>(R.id.et_verify_code)?.text.toString()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer when the screen is destroyed so no further ticks run.
        cancelCountDown()

    }

}
