package com.evdanix.duiba.luntan.topicdetail.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.api.ApiProvider
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral

/**
 * 帖子详情：在 WebView 中打开免登录详情页，普通帖与专题帖（电台、活动、资讯）地址不同
 */
class TopicDetailActivity : BaseActivity() {

    override fun setLayoutRes(): Int = R.layout.lt_activity_topic_detail

    override fun click(view: View) {
    }

    override fun handleView() {
        findViewById<WebView>(R.id.lt_activity_topic_detail_wv)!!.apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }
    }

    override fun business() {
        val topicId = intent.getLongExtra(KEY_TOPIC_ID, -1)
        val typeName = intent.getStringExtra(KEY_STRING_EXTRA)
        val userType = if (UserHelper.USER_IS_SKUVIP) 1 else 0
        val url = if (TopicGeneral.TOPIC_TYPE_TO_NAME_MAP.containsValue(typeName)) {
            ApiProvider.getTopicDetailGeneralUrl(this, UserHelper.USERID, UserHelper.PASSWORD, userType, topicId, SkuHelper.GROUP_ID)
        } else {
            ApiProvider.getTopicDetailSpecialUrl(this, UserHelper.USERID, UserHelper.PASSWORD, userType, topicId, SkuHelper.GROUP_ID)
        }
        findViewById<WebView>(R.id.lt_activity_topic_detail_wv)!!.loadUrl(url)
    }

    companion object {
        const val KEY_TOPIC_ID = "topicId"
        const val KEY_STRING_EXTRA = "topicTypeName"
        const val KEY_FROM = "from"
        const val KEY_COVER_URL = "coverUrl"

        /**
         * 从帖子列表进入
         */
        private const val FROM_TOPIC_LIST = 0

        /**
         * 列表中点开的电台帖的收听数，收听上报没有返回新值时以它为基数
         */
        private var dianTaiListenNum = 0

        fun getFromType(): Int = FROM_TOPIC_LIST

        /**
         * 详情页打开回复页的请求码
         */
        const val REPLY_FROM_TOPIC_DETAIL = 0x101

        /**
         * 回复成功后回复页交回详情页的结果码
         */
        fun replyResultCode(): Int = Activity.RESULT_FIRST_USER + 1

        fun setDianTaiListenNum(listenNum: Int) {
            dianTaiListenNum = listenNum
        }

        fun lessonedBaseValue(): Int = dianTaiListenNum

        fun start(context: Context, topicId: Long, typeName: String?) {
            start(context, topicId, typeName, null)
        }

        fun start(context: Context, topicId: Long, typeName: String?, coverUrl: String?) {
            start(context, topicId, typeName, getFromType(), coverUrl)
        }

        fun start(context: Context, topicId: Long, typeName: String?, from: Int, coverUrl: String?) {
            val intent = Intent(context, TopicDetailActivity::class.java)
                    .putExtra(KEY_TOPIC_ID, topicId)
                    .putExtra(KEY_STRING_EXTRA, typeName)
                    .putExtra(KEY_FROM, from)
                    .putExtra(KEY_COVER_URL, coverUrl)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
