/*
 * Callbacks PostFragment implements for its presenter: status-tagged post lists, deletion by row
 * position, refresh control and disposable registration.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post.view

import com.evdanix.duiba.duiabang_core.ErrorView
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import io.reactivex.disposables.Disposable

interface PostView : ErrorView {
    fun addRetrofitDisposable(disposable: Disposable)
    fun getMyPostList(status: Int, baseModule: List<TopicGeneral>?)
    fun deleteMyPost(position: Int)
    fun finishPullDownRefresh()
    fun showPullDownRefresh()
}
