package duia.duiaapp.login.ui.userlogin.login.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import duia.duiaapp.login.core.base.basemvp.MvpActivity
import com.evdanix.tool_core.helper.ApplicationHolder
import com.evdanix.tool_core.helper.EventBusHelper as EventHelper
import duia.duiaapp.login.core.helper.BindingClickHelper2
import com.evdanix.tool_core.helper.ServerTimeSync
import com.evdanix.tool_core.helper.ToastHelper2 as ToastHelper
import com.tencent.mars.xlog.Log

import duia.duiaapp.login.core.base.contract.View2 as MvpView

import duia.duiaapp.login.R
import duia.duiaapp.login.core.helper.CaptchaHelper
import duia.duiaapp.login.core.helper.AppConfig
import duia.duiaapp.login.core.helper.UmengHelper
import duia.duiaapp.login.core.model.UserInfoEntity
import duia.duiaapp.login.core.view.LoginPrivacyDialog
import duia.duiaapp.login.core.view.NormalWebViewActivity
import duia.duiaapp.login.ui.getpw.LoginForgetPasswordActivity

import duia.duiaapp.login.core.util.CommonUtils2 as CommonUtils
import com.evdanix.tool_core.util.DateUtils

import kotlinx.android.synthetic.main.activity_login_account.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import duia.duiaapp.login.ui.userlogin.login.manager.LoginManager

import duia.duiaapp.login.ui.userlogin.login.flags.EmptyLoginMarker as LoginSuccessEvent

import xq.AccountLoginPresenter

import yq.AccountLoginView
import yq.PrivacyCallBack

import com.evdanix.library.prefs.PreferenceUtils as SharedPrefsHelper

class AccountLoginActivity : MvpActivity<AccountLoginPresenter>(), AccountLoginView {

    /**
     * Length of the phone text as last seen by onTextChanged. Comparing it with the new length is
     * how the phone watcher tells typing from deleting.
     */
    var phoneLength = 0
    /**
     * Privacy consent flag. The checkbox icon and its hint text toggle it, the consent dialog sets
     * it to true, and the login button reads it.
     */
    var privacyAgreed = false

    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_login_account
    }

    override fun initView(view: View?, bundle: Bundle?) {
    }

    override fun initListener() {
        // Tapping the page background hides the soft keyboard.
        cl_account_login?.setOnClickListener {
            CommonUtils.hideKeyboard(this)
        }
        tv_forget_pw?.setOnClickListener {
            startActivity(Intent(this, LoginForgetPasswordActivity::class.java))
        }
        //返回按钮
        iv_account_login_back?.setOnClickListener {
            finish()
        }

        //在账号密码登录和短信登录间切换
        tv_account_changing_mode?.setOnClickListener {
            // Opens LoginActivity without finishing this page.
            startActivity(Intent(this, LoginActivity::class.java))
        }
        iv_account_phone_clean?.setOnClickListener {
            // Reset before clearing because onTextChanged returns early on empty text and would
            // keep the old length. With 0, the next typed digit counts as input.
            phoneLength = 0
            et_accont_phone.setText("")
        }
        iv_account_pwd_clean?.setOnClickListener {
            et_account_pwd.setText("")
        }
        iv_account_pwd_show?.setOnClickListener {
            // 144：明文显示密码，129：隐藏密码
            if (et_account_pwd.inputType == 144) {
                et_account_pwd.inputType = 129
                iv_account_pwd_show.setImageDrawable(getDrawable(R.drawable.login_not_show_pwd))
            } else {
                et_account_pwd.inputType = 144
                iv_account_pwd_show.setImageDrawable(getDrawable(R.drawable.login_show_pwd))
            }
            // After the input type is swapped, the cursor is placed after the trimmed text.
            et_account_pwd.setSelection(et_account_pwd.text.toString().trim().length)
        }

        //登录按钮
        btn_login_pwd?.setOnClickListener {
            // Without a network only a toast is shown; neither the consent dialog nor the login
            // runs.
            if (!CommonUtils.isNetworkAvailable()) {
                ToastHelper.show(
                    ApplicationHolder.getApplication().getString(R.string.toast_d_login_nonetwork)
                )
            } else {
                // A missing consent does not refuse the login. A dialog asks for it, and agreeing
                // sets the flag, checks the icon and logs in at once.
                if (privacyAgreed) {
                    doLogin()
                } else {
                    LoginPrivacyDialog.getInstance("同意并登录", "不同意")?.setPrivacyCallBack(object : PrivacyCallBack {
                        override fun onAgree() {
                            privacyAgreed = true
                            iv_account_read_state?.setImageDrawable(getDrawable(R.drawable.v3_0_login_icon_checked))
                            doLogin()
                        }

                        // Declining leaves consent off and starts no login.
                        override fun onDisagree() {

                        }
                    })?.show(supportFragmentManager, "loginprivacy")
                }
            }
        }
        et_account_pwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The button is enabled only when both fields pass, so this watcher and the phone
                // watcher each also check the other field.
                s?.let {
                    // 13 chars is a full formatted phone number; the phone watcher instead counts
                    // 11 digits. Both ask for at least 6 password chars.
                    btn_login_pwd?.isEnabled = s.length >= 6 && et_accont_phone.text!!.length >= 13
                    iv_account_pwd_clean.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                    iv_account_pwd_show.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
                }
            }
        })

        et_accont_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text, as after the clear button, is left alone and phoneLength is not
                // updated.
                if (s.isNullOrEmpty()) return

                var sb = StringBuilder()
                // 如果上次长度小于当前长度；视为输入
                // 赞不引入其他delete
                val isInput = phoneLength < s.length
                phoneLength = s.length
                // Rebuilds the text as 3-4-4 groups. Spaces are kept only at index 3 or 8, other
                // spaces are dropped, and a space is slid in before the 4th and 9th kept
                // character. Typing 1381 gives sb "138", then "1381", which becomes "138 1".
                if (isInput) {
                    //如果是数字，塞入，如果为空格，不处理，如果是3位或者7位，则补充空格
                    s.forEachIndexed { index, char ->
                        if (index != 3 && index != 8 && char == ' ') {

                        } else {
                            sb.append(char)
                            if (sb.length == 4 || sb.length == 9) {
                                if (sb[sb.length - 1] != ' ') sb.insert(sb.length - 1, ' ')
                            }
                        }
                    }

                    // When the rebuilt text already matches, nothing is set. This also ends the
                    // re-entry caused by setText below, since that call runs this watcher again
                    // with the already formatted text and a larger length.
                    if (sb.toString() == s.toString()) {

                    } else {
                        // Starts just after the typed character, then corrects for the inserted
                        // space. In the "1381" case start is 3, sb[3] is the new space and before
                        // is 0, so the cursor goes to 5, past the new digit. A one-character
                        // replacement steps it back by one.
                        var cursor = start + 1
                        // 如果用户在 补充空格处输入，需要重新矫正数字顺序
                        if (start < sb.length && sb[start] == ' ') {
                            if (before == 0)
                                cursor++
                            else cursor--
                        } else {
                            if (before == 1) cursor--
                        }
                        et_accont_phone.setText(sb.toString())
                        // minOf keeps the selection inside the new text when dropped spaces make
                        // it shorter than the cursor.
                        et_accont_phone.setSelection(minOf(cursor, sb.length))
                    }

                } else {
                    // 长度小于则视为删除
                    // 如果尾部是空格，则删除该空格
                    if (s[s.length - 1] == ' ') {
                        // On deletion only a trailing space is trimmed. Deleting the 1 from "138
                        // 1" leaves "138 ", which becomes "138". The re-entry then sees a shorter
                        // text ending in a digit and returns.
                        et_accont_phone.setText(
                            StringBuilder(
                                s.subSequence(
                                    0,
                                    s.length - 1
                                )
                            ).toString()
                        )
                        et_accont_phone.setSelection(s.length - 1)
                    } else {
                        return
                    }

                }


            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    iv_account_phone_clean.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                    // Whitespace is stripped before counting, so "138 1234 5678" (13 chars) counts
                    // as 11 digits.
                    btn_login_pwd?.isEnabled = s.replace(Regex("\\s"), "").length >= 11 && et_account_pwd.text!!.length >= 6
                }
            }
        })
        tv_account_read_hint1?.setOnClickListener {
            // Same toggle as the checkbox icon; both keep the icon in step with privacyAgreed.
            privacyAgreed = !privacyAgreed
            iv_account_read_state?.setImageDrawable(if (privacyAgreed) getDrawable(R.drawable.v3_0_login_icon_checked) else getDrawable(R.drawable.v3_0_login_icon_nochecked))
        }

        iv_account_read_state.setOnClickListener {
            privacyAgreed = !privacyAgreed
            iv_account_read_state?.setImageDrawable(if (privacyAgreed) getDrawable(R.drawable.v3_0_login_icon_checked) else getDrawable(R.drawable.v3_0_login_icon_nochecked))
        }

        tv_account_read_hint2?.setOnClickListener {

            // If the environment matches none of the three names, no branch runs and the page
            // opens with this initial url.
            var url = ""
            // The agreement URL follows AppConfig.sEnvironment.
            when {
                AppConfig.sEnvironment.equals("rdtest", ignoreCase = true) -> {
                    url = "https://list.rd.edu-platform.example/userAgreement"
                }
                AppConfig.sEnvironment.equals("test", ignoreCase = true) -> {
                    url = "https://list.test.edu-platform.example/userAgreement"

                }
                AppConfig.sEnvironment.equals("release", ignoreCase = true) -> {
                    url = "https://list.edu-platform.example/userAgreement"
                }
            }
            val intent = Intent(this@AccountLoginActivity, NormalWebViewActivity::class.java)
            intent.putExtra("title", "《用户注册协议》")
            intent.putExtra("url", url)
            startActivity(intent)
        }

        tv_account_read_hint4?.setOnClickListener {
            // Same environment switch as the agreement link, here for the privacy policy page.
            var url = ""
            when {
                AppConfig.sEnvironment.equals("rdtest", ignoreCase = true) -> {
                    url = "https://list.rd.edu-platform.example/policy"
                }
                AppConfig.sEnvironment.equals("test", ignoreCase = true) -> {
                    url = "https://list.test.edu-platform.example/policy"

                }
                AppConfig.sEnvironment.equals("release", ignoreCase = true) -> {
                    url = "https://list.edu-platform.example/policy"
                }
            }
            val intent = Intent(this@AccountLoginActivity, NormalWebViewActivity::class.java)
            intent.putExtra("title", "《隐私条款》")
            intent.putExtra("url", url)
            startActivity(intent)
        }
    }

    override fun getPassword(): String {
        // Returned untrimmed, exactly as typed.
        return et_account_pwd.text.toString()
    }

    override fun getPhone(): String {
        val phone = et_accont_phone.text.toString()
        // All whitespace, including the inserted group spaces, is removed, so the presenter gets
        // digits only.
        return phone.replace(Regex("\\s"), "")
    }

    /**
     * Puts a captcha in front of the login once today's attempt count reaches 5. The count is
     * stored in the "duia_login" preferences under the server-synced date formatted as yyyy.MM.dd,
     * the same key incrementDailyLoginCount raises. At a count of 5, presenter.login is called
     * only from the captcha's passed callback; below 5 it is called directly.
     */
    fun doLogin() {
        // 当天计数达到5次时，先进行验证码校验
        if (SharedPrefsHelper.getInt(this, "duia_login", DateUtils.formatMillis(ServerTimeSync.currentTimeMillis(), "yyyy.MM.dd"), 0) >= 5) {
            CaptchaHelper.getInstance().init(this, object : CaptchaHelper.CaptchaCallback {

                override fun onCaptchaPassed() {
                    // The passed callback goes through BindingClickHelper2.runOnMainThread before
                    // hiding the keyboard and calling the presenter.
                    BindingClickHelper2.runOnMainThread(0, object : BindingClickHelper2.IntCallback {
                        override fun onValue(code: Int) {
                            CommonUtils.hideKeyboard(this@AccountLoginActivity)
                            presenter.login()
                        }
                    })
                }
            })
        } else {
            CommonUtils.hideKeyboard(this)
            presenter.login()
        }
    }

    /**
     * Logs to both xlog and the platform log. Only code -4 leads anywhere: it opens
     * LoginIdentityVerifyActivity with the account's mobile number, spaces removed. Other codes
     * are only logged.
     */
    override fun onNeedSingleSignOn(code: Int, entity: UserInfoEntity?) {
        Log.e("登录", "需要单点登录")
        android.util.Log.e("登录", "需要单点登录")
        if (code == -4) {
            val intent = Intent(this, LoginIdentityVerifyActivity::class.java)
            intent.putExtra("phone", entity?.mobile?.trim()?.replace(" ", ""))
            startActivity(intent)
        }
    }

    override fun onLoginSuccess(entity: UserInfoEntity?) {
        // The steps run in order inside one try. If routing throws, the tracking, the event and
        // finish are all skipped, and the exception is only printed.
        try {
            LoginManager.getInstance().routeAfterLogin(this, entity)
            UmengHelper.trackLoginSuccess("密码登录成功")
            // LoginInSuccess below is this class's handler for this event type.
            EventHelper.post(LoginSuccessEvent())
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {

    }

    override fun createPresenter(mvpView: MvpView?): AccountLoginPresenter {
        // The mvpView argument is not used; the presenter is built with this activity.
        return AccountLoginPresenter(this)
    }

    override fun initDataBeforeView() {

    }

    override fun initDataAfterView() {
    }

    override fun findView(v: View?, savedInstanceState: Bundle?) {
    }

    /**
     * Adds one to today's counter under the same preferences and date key that doLogin reads. A
     * new day gives a new key that starts from 0. Failures are printed and ignored.
     */
    override fun incrementDailyLoginCount() {
        try {
            val today = DateUtils.formatMillis(ServerTimeSync.currentTimeMillis(), "yyyy.MM.dd")
            SharedPrefsHelper.putInt(this, "duia_login", today, SharedPrefsHelper.getInt(this, "duia_login", today, 0) + 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Finishes this page on the main thread whenever a LoginSuccessEvent is delivered to it, so a
     * login completed elsewhere also closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LoginInSuccess(event: LoginSuccessEvent?) {
        Log.e("登录", "登录成功之后关闭账户密码登录页面")
        finish()
    }

}
