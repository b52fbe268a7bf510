package com.evdanix.duiba.luntan.topicdetail.view.ext

import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailView

/**
 * 重新加载当前详情页（不换地址）
 */
fun TopicDetailView.reLoadWapPage2() = reLoadWapPage()
