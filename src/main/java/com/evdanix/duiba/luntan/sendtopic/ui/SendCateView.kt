/*
 * Callbacks a posting screen gets from the send-topic presenter: the send outcome, the
 * category-load outcome, and loading UI.
 */
package com.evdanix.duiba.luntan.sendtopic.ui

import com.evdanix.duiba.duiabang_core.LoadingView
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates

interface SendCateView : LoadingView {
    fun SuccessSendTopic()
    fun FailSendTopic()
    fun SuccessCate(cate:List<TopicCates>)
    fun FailGetCate()
}
