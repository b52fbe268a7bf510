/*
 * Lets the user pick a topic category for a post, then sends that post. The title, content,
 * pictures and audio for the post arrive as intent extras. business reads the extras, creates a
 * SendTopicPresenter and asks it to load categories. The presenter answers through the
 * SendCateView callbacks, which fill the category list, show an empty or error state, or close the
 * screen. The send button runs its checks and then calls sendTopic with isSending set to true, and
 * every presenter callback clears that flag again. After a successful send, an EventBus event is
 * posted and the send caches are deleted.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.utils.StorageUtils
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.ForumBroadcasts
import com.evdanix.duiba.luntan.LuntanResources
import com.evdanix.duiba.luntan.sendtopic.presenter.SendTopicPresenter
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.sendtopic.ui.SendCateView
import com.evdanix.duiba.luntan.topiclist.adapter.TopicCatesAdapter
import com.evdanix.duiba.luntan.topiclist.entity.SendTopicNotify
import com.evdanix.library.util.NetworkUtil
import com.evdanix.library.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.networkbench.agent.impl.api.v2.TraceFieldInterface
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.concurrent.TimeUnit

@NBSInstrumented
class TopicTypeChooseActivity : BaseActivity(), SendCateView, TraceFieldInterface {
    override fun setLayoutRes(): Int = LuntanResources.Layout.lt_actvity_choose
    override fun click(view: View) {

    }

    /**
     * The back button closes the activity, with taps throttled to one per second; errors from the
     * click stream are ignored.
     */
    override fun handleView() {
        RxView.clicks(findViewById<IconFontTextView>(LuntanResources.Id.lt_sendtopic_back_view))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onNext(t: Any) {
                        finish()
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                })
    }


    /**
     * The adapter stays null until SuccessCate builds it, so a send before categories load is
     * reported as no category chosen.
     */
    var adapter: TopicCatesAdapter? = null
    private var mCate: List<TopicCates> = mutableListOf<TopicCates>()
    var preccenter: SendTopicPresenter? = null
    /**
     * This value is taken from the adapter's selectedPosition on each send, and null or 0 counts
     * as no choice.
     */
    var cid: Int? = 0
    var title: String? = null
    var content: String? = null
    var picList: SelectPic? = null
    var audio: String? = null
    var audioLenght: Long = 0
    /**
     * This flag blocks repeat sends while a request is in flight; the presenter callbacks reset
     * it.
     */
    var isSending = false


    /**
     * This list is rebuilt from picList on every send attempt.
     */
    var picListFile: ArrayList<File> = ArrayList()
    override fun business() {
        content = intent.getStringExtra("content")
        title = intent.getStringExtra("title")
        // The cast allows null, so a missing picList extra means no pictures are sent.
        picList = intent.extras?.getSerializable("picList") as SelectPic?
        audioLenght = intent.getLongExtra("audioLenght", 0)
        audio = intent.getStringExtra("audio")
        preccenter = SendTopicPresenter(this, this)
        preccenter?.loadTopicCates()

        RxView.clicks(findViewById<TextView>(LuntanResources.Id.lt_sendtopic_push_view))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onNext(t: Any) {
                        // The checks run in order: network, then login, then an in-flight send,
                        // then category choice. Any failing check shows a toast and returns
                        // without sending.
                        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                            ToastUtils.showToast(currentContext, LuntanResources.LtStrings.net_error)
                            return
                        }
                        if (UserHelper.USERID <= 0) {
                            ForumBroadcasts().showLoginDialog(getApplicationContext())
                            ToastUtils.showToast(getApplicationContext(), LuntanResources.LtStrings.lt_substitute_nologin)
                            return
                        }
                        if (isSending) {
                            ToastUtils.showToast(getApplicationContext(), LuntanResources.LtStrings.lt_topicsending)
                            return
                        }
                        cid = adapter?.selectedPosition
                        if (cid == null || cid == 0) {
                            ToastUtils.showToast(getApplicationContext(), LuntanResources.LtStrings.lt_topip_nochoose)
                            return
                        } else {
                            // The list is cleared first so that a retry after a failed send does
                            // not add the same files twice.
                            picListFile.clear()
                            picList?.let {
                                // Once picList is present, its list must be non-null; each path
                                // string in it becomes one File.
                                val size = picList!!.list?.size!!
                                (0 until size).forEach { picListFile.add(File(picList?.list?.get(it)!!)) }
                            }
                            // The flag is set before the call, so taps made after the one-second
                            // throttle are still refused until a callback clears it.
                            isSending = true
                            // The title and content extras must be present here. The audio File is
                            // passed only when an audio path was given; otherwise null is sent.
                            if (audio != null) preccenter?.sendTopic(cid!!, title!!, content!!, audioLenght, picListFile, File(audio), 0)
                            else preccenter?.sendTopic(cid!!, title!!, content!!, audioLenght, picListFile, null, 0)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                })


    }

    /**
     * Shows both send controls, then binds the categories to a vertical list.
     */
    override fun SuccessCate(cate: List<TopicCates>) {
        findViewById<TextView>(LuntanResources.Id.lt_sendtopic_push_view).visibility = View.VISIBLE
        findViewById<TextView>(LuntanResources.Id.lt_sendtopic_push).visibility = View.VISIBLE
        isSending = false
        mCate = cate
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(LuntanResources.Id.lt_RecyclerView_choosetype).layoutManager = manager
        // Clears every selection and counts the categories of type 0; for example, types [0, 0, 1]
        // give scatesize 2 for the adapter.
        var scatesize = 0
        (0 until mCate.size).forEach {
            mCate[it].isSelect = false
            if (mCate[it].type == 0) {
                scatesize++
            }
        }
        // An empty category list shows the empty state and hides both send controls, since nothing
        // could be chosen.
        if (mCate.size > 0) {
            dismissEmpty()
            adapter = TopicCatesAdapter(mCate, scatesize)
            findViewById<RecyclerView>(LuntanResources.Id.lt_RecyclerView_choosetype).adapter = adapter
        } else {
            showEmpty(BaseSubstituteEnum.dataEmpty)
            findViewById<TextView>(LuntanResources.Id.lt_sendtopic_push).visibility = View.GONE
            findViewById<TextView>(LuntanResources.Id.lt_sendtopic_push_view).visibility = View.GONE
        }
    }

    /**
     * Posts SendTopicNotify for EventBus subscribers, clears the caches and closes the screen.
     */
    override fun SuccessSendTopic() {
        EventBus.getDefault().post(SendTopicNotify())
        isSending = false
        deleteCache()
        finish()
    }

    /**
     * Removes the cache directories named sendtopic_pic and sendicAudio.
     */
    fun deleteCache() {
        StorageUtils.deleteDir(StorageUtils.getCachePath(currentContext, "sendtopic_pic"))
        StorageUtils.deleteDir(StorageUtils.getCachePath(currentContext, "sendicAudio"))
    }

    /**
     * Hides the send controls and shows a failure state whose retry action calls loadTopicCates
     * again.
     */
    override fun FailGetCate() {
        isSending = false
        findViewById<TextView>(LuntanResources.Id.lt_sendtopic_push_view).visibility = View.GONE
        findViewById<TextView>(LuntanResources.Id.lt_sendtopic_push).visibility = View.GONE
        showEmpty(BaseSubstituteEnum.loadingFail) {
            preccenter?.loadTopicCates()
        }
    }

    /**
     * Only resets the flag, so the screen stays open and the user can press send again.
     */
    override fun FailSendTopic() {
        isSending = false
    }

    /**
     * Hands the presenter currentContext, asserted non-null.
     */
    override fun mContext() = currentContext!!


    /**
     * Loading reuses the base empty-state view in its loading mode.
     */
    override fun showLodding() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    /**
     * Hides the base progress indicator.
     */
    override fun dismissLodding() {
        hideProgress()

    }

    override fun showNoNetPlaceholder(throwable: Throwable) {

    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
    }


    override fun showWrongStatePlaceholder(throwable: Throwable) {
    }

    /**
     * app启动时间统计重载的方法
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        // Reports the post-create event under the class simple name before calling super.
        NBSEventTraceEngine.onPostCreateEvent("${this.javaClass.simpleName}");
        super.onPostCreate(savedInstanceState);
    }

    /**
     * app启动时间统计重载的方法
     */
    override fun onPostResume() {
        // Reports the post-resume event under the class simple name before calling super.
        NBSEventTraceEngine.onPostResumeEvent("${this.javaClass.simpleName}");
        super.onPostResume();
    }

    /**
     * app前后台统计重载的方法
     */
    override fun onStart() {
        // Tells the state monitor this activity started, keyed by its simple class name.
        NBSApplicationStateMonitor.getInstance().activityStarted("${this.javaClass.simpleName}");
        super.onStart();
    }

    /**
     * app前后台统计重载的方法
     */
    override fun onStop() {
        // Tells the state monitor this activity stopped, keyed by its simple class name.
        NBSApplicationStateMonitor.getInstance().activityStopped("${this.javaClass.simpleName}");
        super.onStop();
    }
}
