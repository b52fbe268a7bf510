/*
 * Declares what a topic detail screen must supply: the topic id and type name, its host activity
 * and context, the join, collect and praise views, and a shared click handler. It also declares
 * callbacks that refresh collect and praise state, the join label, and toasts, plus a reload of
 * the web page.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * 话题详情页的视图接口
 */

interface TopicDetailView {

    val topicId:Long
    val topicTypeName:String?
    //所属的activity
    val superActivity: RxAppCompatActivity
    //上下文
    val mContext:Context
    val _lt_activity_topic_detail_join_huodong_tv: TextView
    val _lt_activity_topic_detail_collect_layout: LinearLayout
    val _lt_activity_topic_detail_praise_layout: LinearLayout
    val viewClickLister: ClickHandler

    //收藏成功设置数据
    fun clickCollectSuccess(isCollectNewState: Boolean)

    //点赞成功
    fun clickZanSuccess(newUpNum: Int)

    //设置收藏状态
    fun updataCollectState(isCollect: Boolean)


    //修改赞的状态和点赞数量
    fun updataZanState(isPrise: Boolean, upNum: Int)

    //修改活动参加状态
    fun updata_lt_activity_topic_detail_join_huodong_tv(mIsJoinHuoDong: Boolean)

    fun showToast(toastStr: String)

    /**
     * The type name is a parameter, so callers may test a name other than topicTypeName.
     */
    fun getIsSpecialTopic(topicTypeName: String?): Boolean

    /**
     * 重新给topicUrl赋值,加载新的topicUrl
     *
     * @param topicUrl
     */
    fun reLoadWapPage(topicUrl: String? = null)
}
