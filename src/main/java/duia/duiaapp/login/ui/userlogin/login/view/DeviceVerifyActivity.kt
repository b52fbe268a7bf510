/*
 * Drives a screen where the user enters an SMS code to confirm a login, serving as the view for
 * DeviceVerifyPresenter. The presenter reads the phone number and code through getPhone and
 * getVerifyCode, then reports back through onVerifyCodeSent, onLoginSuccess or showLoginFailed. A
 * 60-second countdown starts once the views are ready and restarts after each onVerifyCodeSent.
 * The countdown label doubles as the SMS resend button, and its text length decides whether a
 * voice code may be requested. The screen closes on a direct login success or on an EventBus login
 * event.
 */
package duia.duiaapp.login.ui.userlogin.login.view

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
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
import com.evdanix.tool_core.helper.ToastHelper2 as ToastUtils
import android.support.v4.content.ContextCompat
import duia.duiaapp.login.R
import duia.duiaapp.login.core.helper.UmengHelper
import duia.duiaapp.login.core.model.UserInfoEntity
import duia.duiaapp.login.core.util.CommonUtils2 as LoginUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import duia.duiaapp.login.ui.userlogin.login.manager.LoginManager
import duia.duiaapp.login.ui.userlogin.login.flags.EmptyLoginMarker as LoginEvent
import loginpresenter.DeviceVerifyPresenter
import loginview.DeviceVerifyView
import duia.duiaapp.login.core.base.contract.View2 as BaseView

/**
 * 登录环境校验页
 */
class DeviceVerifyActivity() : MvpActivity<DeviceVerifyPresenter>(), DeviceVerifyView {

    /**
     * Holds the single running countdown; null until startCountDown first runs, then replaced on
     * every restart.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_device_verify
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        val mBtnLogin: AppCompatButton = findViewById(R.id.btn_verity_login)
        mBtnLogin.text = "确定"
    }

    override fun initDataBeforeView() {

    }

    override fun initListener() {
        // 隐藏软键盘
        findViewById<ConstraintLayout>(R.id.cl_decive_verify)?.setOnClickListener {
            LoginUtils.hideKeyboard(this)
        }

        // 重新获取短信验证码
        findViewById<AppCompatTextView>(R.id.tv_verify_count_down).setOnClickListener {
            if (!LoginUtils.isNetworkAvailable()) {
                ToastUtils.show(ApplicationHolder.getApplication().getString(R.string.toast_d_login_nonetwork))
                return@setOnClickListener
            }
            // Type 1 requests an SMS code; onVerifyCodeSent shows the matching SMS toast for the
            // same value, while 2 means voice.
            presenter.sendVerifyCode(1)
        }

        // 返回
        findViewById<AppCompatImageView>(R.id.iv_device_verify_back)?.setOnClickListener {
            finish()
        }

        // 验证码已发送提示
        findViewById<AppCompatTextView>(R.id.tv_verify_hint)?.text =
            "短信验证码已发送" + LoginUtils.maskPhoneNumber(intent?.getStringExtra("phone"))

        // 登录
        findViewById<AppCompatButton>(R.id.btn_verity_login)?.setOnClickListener {
            if (!LoginUtils.isNetworkAvailable()) {
                ToastUtils.show(ApplicationHolder.getApplication().getString(R.string.toast_d_login_nonetwork))
                return@setOnClickListener
            }
            // The presenter pulls the phone and code back through getPhone and getVerifyCode
            // rather than receiving them as arguments.
            presenter.login()
        }

        // 清除输入内容
        findViewById<AppCompatImageView>(R.id.iv_verify_clean).setOnClickListener {
            findViewById<AppCompatEditText>(R.id.et_verify_code).setText("")
        }

        // 输入框监听
        findViewById<AppCompatEditText>(R.id.et_verify_code).addTextChangedListener(object :
            TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable == null) {
                    return
                }
                // 按钮状态控制
                val mBtnLogin: AppCompatButton? = findViewById(R.id.btn_verity_login)
                // Enables login only from six characters up, so "12345" keeps the button disabled
                // and "123456" enables it.
                mBtnLogin?.isEnabled = editable.length >= 6
                // 清空按钮状态控制
                val mIVClean: AppCompatImageView = findViewById(R.id.iv_verify_clean)
                // The clear icon is shown only while there is text to clear.
                mIVClean.visibility = if (editable.isNotEmpty()) View.VISIBLE else View.GONE
            }

        })

        // 获取语音验证码
        findViewById<AppCompatTextView>(R.id.tv_get_phone_ver).setOnClickListener {
            val tvVerifyCountDown = findViewById<AppCompatTextView>(R.id.tv_verify_count_down)
            // While counting, the label reads like "重新获取59s", which is 7 characters; after
            // onFinish it is exactly "重新获取", 4 characters, so only a finished countdown lets a
            // voice code through.
            if (tvVerifyCountDown.text.length > 4) {
                ToastUtils.show("请在验证码倒计时结束后获取")
                return@setOnClickListener
            }
            presenter.sendVerifyCode(2)
        }
    }

    override fun getPhone(): String {
        // Reads the same "phone" extra that is masked into the hint text.
        return intent.getStringExtra("phone")
    }

    override fun getVerifyCode(): String {
        // Returns the raw input text without trimming, so spaces count toward the six-character
        // gate.
        return findViewById<AppCompatEditText>(R.id.et_verify_code).text.toString()
    }

    override fun createPresenter(view: BaseView?): DeviceVerifyPresenter {
        return DeviceVerifyPresenter(this)
    }

    override fun findView(view: View?, savedInstanceState: Bundle?) {

    }

    override fun onClick(v: View?) {

    }

    /**
     * Starts the first countdown as soon as the screen opens, assuming a code was already sent
     * before it.
     */
    override fun initDataAfterView() {
        // 开始验证码倒计时
        startCountDown(60)
    }

    private fun startCountDown(seconds: Int) {
        cancelCountDown()
        // 开始验证码倒计时
        countDownTimer = object : CountDownTimer((seconds * 1000).toLong(), 1000) {
            override fun onTick(millis: Long) {
                findViewById<AppCompatTextView>(R.id.tv_verify_count_down).setTextColor(
                    ContextCompat.getColor(ApplicationHolder.getApplication(), R.color.cl_888A8B)
                )
                // Integer division truncates the remaining time, so 59400 ms shows "重新获取59s".
                findViewById<AppCompatTextView>(R.id.tv_verify_count_down).text =
                    "重新获取${millis / 1000}s"
                // Blocks the SMS resend click while counting; onFinish makes it clickable again.
                findViewById<AppCompatTextView>(R.id.tv_verify_count_down).isClickable = false
            }

            override fun onFinish() {
                findViewById<AppCompatTextView>(R.id.tv_verify_count_down).text = "重新获取"
                findViewById<AppCompatTextView>(R.id.tv_verify_count_down).setTextColor(
                    ContextCompat.getColor(ApplicationHolder.getApplication(), R.color.cl_00c693)
                )
                findViewById<AppCompatTextView>(R.id.tv_verify_count_down).isClickable = true
            }

        }.start()
    }

    /**
     * Calling onFinish by hand after cancel resets the label to "重新获取", the green colour and
     * clickable. This is needed because cancel alone never triggers onFinish, and otherwise a
     * stopped timer would leave a grey, unclickable label.
     */
    private fun cancelCountDown() {
        // 取消验证码重新倒计时
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer?.onFinish()
        }
    }

    override fun onVerifyCodeSent(type: Int) {
        if (type == 1) {
            ToastUtils.show(ApplicationHolder.getApplication().getString(R.string.toast_d_sucessToObtainVCode))
        } else if (type == 2) {
            ToastUtils.show(ApplicationHolder.getApplication().getString(R.string.toast_d_sucessVoiceCode))
        }
        // Stores the phone number and a 60-second down time in LoginPrefs, then restarts the
        // on-screen countdown to match.
        LoginPrefs.setLoginPhone(getPhone())
        LoginPrefs.setDownTime(60)
        startCountDown(60)
    }

    override fun dismissLoading() {

    }

    override fun showLoginFailed() {
        ToastUtils.show("登录失败")
    }

    /**
     * Runs on the main thread because it finishes the activity; the isFinishing check skips a
     * second finish when the screen is already closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LoginInSuccess(event: LoginEvent?) {
        if (!this@DeviceVerifyActivity.isFinishing) {
            finish()
        }
    }

    override fun onLoginSuccess(entity: UserInfoEntity?) {
        LoginUtils.hideKeyboard(this)
        // Hands routing to LoginManager before this screen finishes, so the next destination opens
        // while this activity is still alive.
        LoginManager.getInstance().routeAfterLogin(this, entity)
        UmengHelper.trackLoginSuccess("验证码登录成功")
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so that no further ticks update views after destruction.
        cancelCountDown()
    }

    override fun onBackPressed() {
        // Finishes directly instead of calling super, giving the same result as the back icon.
        finish()
    }
}
