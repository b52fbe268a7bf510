/*
 * Defines the callbacks the presenter uses to deliver reply-list pages, deletion results and
 * request disposables to the screen, alongside the loading states inherited from LoadingView.
 */
package com.evdanix.duiba.luntan.reply.view

import com.evdanix.duiba.duiabang_core.LoadingView
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import io.reactivex.disposables.Disposable

/**
 *页面描述：收到回复的View
 */
interface ReplyView : LoadingView {
    fun deleteAllReplyFailure()
    fun getMyReplyList(status: Int, baseModule: List<TopicGeneralRelyMe>?)
    fun deleteReply(position: Int)
    fun deleteAllReplySuccess()

    fun addRetrofitDisposable(disposable: Disposable)

}
