/*
 * Runs the topic search screen: the user types a keyword or taps a saved one, and the screen opens
 * the filtered result screen and finishes itself. Up to five recent keywords persist as one
 * comma-joined preference string. That string is split into mSearchTopicKeyWordList when the
 * activity is constructed and joined back in onDestroy. Because opening a result calls finish(),
 * onDestroy then records whatever text is left in the search box. That save runs on every exit,
 * including the back icon.
 */
package com.evdanix.duiba.luntan.topicsearch

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.dialog.ViewClickUtil
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.LuntanResources
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity
import com.evdanix.duiba.luntan.topiclist.view.ForumListRVView
import com.evdanix.library.util.KeyboardHelper
import com.evdanix.library.util.ToastUtils
import com.networkbench.agent.impl.api.v2.TraceFieldInterface
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.startActivity

/**
 * 搜索页
 */
@NBSInstrumented
class SearchTopicActivity : BaseActivity(), TraceFieldInterface {
    /**
     * Recent keywords, newest first; replaced in init by the stored record when one exists, and
     * written back to storage in onDestroy.
     */
    var mSearchTopicKeyWordList: MutableList<String> = mutableListOf()
    /**
     * Passed on to the result screen; starts at the default and is overwritten from the intent in
     * business().
     */
    var mUseWhere: Int = ForumListRVView.defaultUseWhere()
    /**
     * Delegated to a preference under SHARE_KEY_SEARCH_TOPIC_KEY_WORD_RECORD with an empty
     * default; reads and assignments go through DelegatesExt.preference with the application
     * context rather than this activity.
     */
    var mShareKeySearchKeyWordRecord: String by DelegatesExt.preference(ApplicationHelper.mAppContext, SHARE_KEY_SEARCH_TOPIC_KEY_WORD_RECORD, "")


    override fun setLayoutRes(): Int {
        return LuntanResources.layout.lt_activity_search_topic
    }

    /**
     * Runs during construction, before any lifecycle callback, so the list is filled before
     * business() builds the adapter. The emptiness check matters because splitting an empty string
     * would yield one blank entry. A stored keyword that itself contained a comma comes back as
     * separate entries.
     */
    init {
        if (!TextUtils.isEmpty(mShareKeySearchKeyWordRecord)) {
            mSearchTopicKeyWordList = mShareKeySearchKeyWordRecord.split(SHARE_KEY_SEARCH_TOPIC_KEY_WORD_RECORD_SEPARATEOR).toMutableList()
        }
    }

    override fun handleView() {
        // Handles the keyboard's search action; returning true consumes it, and other actions fall
        // through to default handling.
        findViewById<EditText>(LuntanResources.id.lt_sq_fragment_forum_search_view_et)!!.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(tv: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val search = findViewById<EditText>(LuntanResources.id.lt_sq_fragment_forum_search_view_et)!!.text.toString()
                    openSearchResultActivity(search)
                    true
                } else {
                    false
                }
            }
        })
    }

    override fun business() {
        // Shows the soft keyboard after a 500 ms delay, delivered on the main thread; the empty
        // error handler drops any failure.
        Observable.just(1).delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    KeyboardHelper.showSoftInput(findViewById<EditText>(LuntanResources.id.lt_sq_fragment_forum_search_view_et))
                }) {}
        mUseWhere = intent.getIntExtra(INTENT_USE_WHERE, ForumListRVView.defaultUseWhere())
        findViewById<IconFontTextView>(LuntanResources.id.lt_activity_search_topic_itv)!!.setOnClickListener { finish() }

        // The record header is shown only when at least one saved keyword exists.
        if (mSearchTopicKeyWordList.size > 0) {
            findViewById<TextView>(LuntanResources.id.lt_activity_search_topic_record_tv)!!.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(LuntanResources.id.lt_activity_search_topic_record_tv)!!.visibility = View.GONE
        }
        val searchTopicAdapter = SearchRecordAdapter(mSearchTopicKeyWordList)
        findViewById<RecyclerView>(LuntanResources.id.lt_activity_search_topic_record_rv)!!.adapter = searchTopicAdapter
        findViewById<RecyclerView>(LuntanResources.id.lt_activity_search_topic_record_rv)!!.layoutManager = LinearLayoutManager(ApplicationHelper.mAppContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(LuntanResources.id.lt_activity_search_topic_record_rv)!!.itemAnimator = DefaultItemAnimator()
        // Only the delete icon registered in SearchRecordAdapter reaches this branch; after the
        // row is removed, the header is hidden if mSearchTopicKeyWordList is now empty.
        searchTopicAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == LuntanResources.id.lt_item_search_record_delete_itv) {
                adapter.remove(position)
                if (mSearchTopicKeyWordList.size == 0) {
                    //整个记录移除
                    findViewById<TextView>(LuntanResources.id.lt_activity_search_topic_record_tv)!!.visibility = View.GONE
                }
            }
        }

        // Tapping a saved keyword searches it directly without putting it in the search box, so
        // unless the user also typed text, onDestroy adds nothing new to the record.
        searchTopicAdapter.setOnItemClickListener { adapter, view, position ->
            val keyWord = (adapter.data as List<String>)[position]
            Log.d("SearchTopicActivity", "OnItemClick keyWord = $keyWord")
            openSearchResultActivity(keyWord)
        }
        // Routes taps on the search button through click(), throttled by ViewClickUtil.
        ViewClickUtil.setThrottledClickListener(findViewById<IconFontTextView>(LuntanResources.id.lt_sq_fragment_forum_search_view_sbt_itv), this)
    }

    override fun click(view: View) {
        // Matches the tapped view against a fresh lookup of the search button; any other view is
        // ignored.
        when (view) {
            findViewById<IconFontTextView>(LuntanResources.id.lt_sq_fragment_forum_search_view_sbt_itv) -> {
                val search = findViewById<EditText>(LuntanResources.id.lt_sq_fragment_forum_search_view_et)!!.text.toString()
                openSearchResultActivity(search)
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        // Saves the trimmed text left in the search box as the newest record. With five entries
        // the last, oldest one is dropped first. For example, [a,b,c,d,e] plus f gives
        // [f,a,b,c,d]. Repeats are not merged, so searching a from [a,b,c,d,e] gives [a,a,b,c,d].
        val keyWordInput = findViewById<EditText>(LuntanResources.id.lt_sq_fragment_forum_search_view_et)!!.text.toString().trim()
        if (!TextUtils.isEmpty(keyWordInput)) {
            if (mSearchTopicKeyWordList.size == SAVE_SEARCH_TOPIC_KEY_WORD_RECORD_MAX_NUM) {
                mSearchTopicKeyWordList.removeAt(mSearchTopicKeyWordList.size - 1)
            }
            mSearchTopicKeyWordList.add(0, keyWordInput)
        }
        // Joins with commas and no trailing separator; an empty list stores an empty string, which
        // init treats as no record.
        val builder = StringBuilder()
        mSearchTopicKeyWordList.forEachIndexed { index, s ->
            builder.append(s)
            if (index != mSearchTopicKeyWordList.size - 1) {
                builder.append(SHARE_KEY_SEARCH_TOPIC_KEY_WORD_RECORD_SEPARATEOR)
            }
        }
        // Assigning the delegated property writes the joined string to preferences before
        // super.onDestroy() runs.
        mShareKeySearchKeyWordRecord = builder.toString()
        super.onDestroy()
    }

    /**
     * Trims the input and rejects blank text with a toast. Otherwise it starts
     * FiltrateSearchResultActivity with the keyword type, passing the keyword as both of the last
     * two arguments. It then finishes this screen, which leads to the record save in onDestroy.
     */
    private fun openSearchResultActivity(currentInputSearchContent: String?) {
        val forumSearchContent = currentInputSearchContent?.trim().orEmpty()
        if (TextUtils.isEmpty(forumSearchContent)) {
            ToastUtils.showToast(applicationContext, getString(LuntanResources.string.lt_search_content_cant_empty))
        } else {
            FiltrateSearchResultActivity.start(this@SearchTopicActivity, mUseWhere, LabelLunTanHomeSearch.TYPE_KEY_WORD, forumSearchContent, forumSearchContent)
            finish()
        }
    }

    companion object {
        val INTENT_USE_WHERE: String = "useWhere"
        val SHARE_KEY_SEARCH_TOPIC_KEY_WORD_RECORD: String = "shareKeySearchKeyWordRecord"
        val SHARE_KEY_SEARCH_TOPIC_KEY_WORD_RECORD_SEPARATEOR: String = ","
        /**
         * Starts the search screen, carrying useWhere under INTENT_USE_WHERE for business() to
         * read.
         */
        fun start(activity: Activity, useWhere: Int) {
            activity.startActivity<SearchTopicActivity>(INTENT_USE_WHERE to useWhere)
        }

        /**
         * Upper bound on saved keywords, applied when onDestroy inserts a new one.
         */
        val SAVE_SEARCH_TOPIC_KEY_WORD_RECORD_MAX_NUM: Int = 5
    }

    /**
     * Each of these lifecycle overrides reports the event to the NBS agent with the class's simple
     * name before calling super.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        NBSEventTraceEngine.onPostCreateEvent(javaClass.simpleName)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(javaClass.simpleName)
        super.onPostResume()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.simpleName)
        super.onStart()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.simpleName)
        super.onStop()
    }
}
