/*
 * Posting entry sheet that shows today's date and offers three entries: new topic, help request
 * and daily practice. Each entry requires a login. The first two open SendTopicActivity with type
 * 1 or 2. The third starts an in-app activity by action string. Each entry closes the sheet once
 * the next screen has started. At the end of handleView, config decides whether the help and daily
 * entries are visible. Every button ignores further taps for 1000 ms after an accepted one.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.ForumBroadcasts
import com.evdanix.duiba.luntan.forumhome.config.ForumConfig
import com.jakewharton.rxbinding2.view.RxView
import com.networkbench.agent.impl.api.v2.TraceFieldInterface
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * ================================================
 * 描    述：发帖介绍界面
 * ================================================
 */
@NBSInstrumented
class SendTopicIntroActivity : BaseActivity(),TraceFieldInterface {

    override fun setLayoutRes(): Int {
        return com.evdanix.duiba.luntan.R.layout.lt_activity_sendtopic_intro
    }

    override fun handleView() {
        val tvBGround = findViewById<ImageView>(com.evdanix.duiba.luntan.R.id.tv_backgroud)
        tvBGround?.setBackgroundColor(Color.parseColor("#000000"))
        val calendar = Calendar.getInstance()
        val month = findViewById<TextView>(com.evdanix.duiba.luntan.R.id.lt_intro_month)
        // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1 and is shown as "1月".
        month.text = (calendar.get(Calendar.MONTH) + 1).toString() + "月"
        val day = findViewById<TextView>(com.evdanix.duiba.luntan.R.id.lt_intro_day)
        day.text = calendar.get(Calendar.DAY_OF_MONTH).toString()

        val layoutbg = findViewById<RelativeLayout>(com.evdanix.duiba.luntan.R.id.sendtopic_intro_bj)
        val drawable = layoutbg.background.mutate() //返回一个唯一状态的Drawable(不再共享状态)
        // 238 out of 255 leaves the background almost opaque. After mutate(), other views using
        // the same drawable keep their own alpha.
        drawable.alpha = 238 //0~255
        // 发帖
        val intent = Intent(applicationContext, SendTopicActivity::class.java)
        val producer = findViewById<LinearLayout>(com.evdanix.duiba.luntan.R.id.lt_intro_topic)
        // The same Intent object serves both posting entries, and each click overwrites its "type"
        // extra before starting it.
        RxView.clicks(producer).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : io.reactivex.Observer<Any> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(o: Any) {
                // A user who is not logged in gets the login dialog, and the sheet stays open.
                if (UserHelper.USERID > 0) {
                    // Key "type" and value 1 match SendTopicActivity's SEND_TOPIC_ACTIVITY_TYPE
                    // and SEND_TOPIC_ACTIVITY_JOIN_TYPE_GENERAL.
                    intent.putExtra("type", 1)
                    startActivity(intent)
                    finish()
                } else {
                    ForumBroadcasts().showLoginDialog(applicationContext, "r_fbtzzc_bbsregister")
                }

            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })

        // 求助
        val producer1 = findViewById<LinearLayout>(com.evdanix.duiba.luntan.R.id.lt_intro_help)
        RxView.clicks(producer1).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : io.reactivex.Observer<Any> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(o: Any) {
                // The analytics event fires before the login check, so it also counts taps from
                // users who are not logged in.
                MobclickAgent.onEvent(this@SendTopicIntroActivity, SkuHelper.GROUP_ID.toString() + "qiuzhu")
                if (UserHelper.USERID > 0) {
                    // Value 2 matches SEND_TOPIC_ACTIVITY_JOIN_TYPE_QIU_ZHU, which
                    // SendTopicActivity sends through its presenter.
                    intent.putExtra("type", 2)
                    startActivity(intent)
                    finish()
                } else {
                    ForumBroadcasts().showLoginDialog(applicationContext, "r_fbtzzc_bbsregister")
                }


            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })

        val producer2 = findViewById<LinearLayout>(com.evdanix.duiba.luntan.R.id.lt_intro_everyprace)
        RxView.clicks(producer2).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : io.reactivex.Observer<Any> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(o: Any) {
                if (UserHelper.USERID > 0) {
                    val intent = Intent()
                    // setPackage limits the action string to activities in this app's own package.
                    intent.action = "duiabang.intent.action.EverydayPriseListActivity"
                    intent.setPackage(packageName)
                    startActivity(intent)
                    finish()
                } else {
                    // Unlike the two posting entries, this login dialog is opened without a source
                    // tag.
                    ForumBroadcasts().showLoginDialog(applicationContext)
                }


            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })
        val producer3 = findViewById<IconFontTextView>(com.evdanix.duiba.luntan.R.id.send_close)
        RxView.clicks(producer3).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : io.reactivex.Observer<Any> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(o: Any) {
                finish()
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })
        // The help entry is hidden when ForumConfig turns it off. The daily entry's visibility is
        // set either way, following DuiabangConfig.
        if (!ForumConfig.isQiuZhuEnabled(applicationContext)) {
            findViewById<LinearLayout>(com.evdanix.duiba.luntan.R.id.lt_intro_help).visibility = View.GONE
        }
        if (com.evdanix.duiba.duiabang_core.DuiabangConfig.isShowEverydayPrise()) {
            findViewById<LinearLayout>(com.evdanix.duiba.luntan.R.id.lt_intro_everyprace).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(com.evdanix.duiba.luntan.R.id.lt_intro_everyprace).visibility = View.GONE
        }

    }

    override fun click(view: View) {
        TODO("not implemented")
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // Each lifecycle hook reports to the monitoring agent with the class's simple name before
        // calling super.
        NBSEventTraceEngine.onPostCreateEvent(this.javaClass.simpleName)
        super.onPostCreate(savedInstanceState)


    }

    override fun onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.javaClass.simpleName)
        super.onPostResume()


    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.simpleName)
        super.onStart()

    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.simpleName)
        super.onStop()

    }

    override fun business() {

    }

}
