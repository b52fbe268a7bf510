/*
 * Drives the forum home page refresh: it fetches the label strip and reloads the given fragment's
 * two topic lists. The label request runs on its own. The top-three list loads first, and the main
 * list starts only after it finishes. The caller's callback fires after the main list, not after
 * the labels. Loading more pages only touches the main list.
 */
package com.evdanix.duiba.luntan.forumhome.presenter

import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.duiabang_core.Refreshable
import com.evdanix.duiba.luntan.forumhome.view.ForumHomePageFragment
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.label.remote.LabelSearchRepository

class ForumHomePresenter(val fragment: ForumHomePageFragment) : Refreshable {
    private val labelRepository = LabelSearchRepository()
    override fun refresh(callback: (() -> Unit)?) {
        labelRepository.fetchLabelSearch(
                fragment,
                SkuHelper.GROUP_ID.toLong(),
                object : OnHttpResponseListenner<List<LabelLunTanHomeSearch>> {
                    // Failure and success both pass the received data to the fragment, so a failed
                    // fetch still updates the labels with whatever it carries, possibly null.
                    override fun onFailure(data: List<LabelLunTanHomeSearch>?, throwable: Throwable) {
                        fragment.notifyLabelRecyclerViewDataChage(data)
                    }

                    override fun onSuccsess(data: List<LabelLunTanHomeSearch>?) {
                        fragment.notifyLabelRecyclerViewDataChage(data)
                    }
                })
        fragment.forumListTop3RV.startLoad { fragment.forumListRV.startLoad { callback?.invoke() } }
    }

    /**
     * Same flow as refresh, but both lists use their pull-to-refresh path.
     */
    fun pullRefresh(callback: (() -> Unit)?) {
        labelRepository.fetchLabelSearch(
                fragment,
                SkuHelper.GROUP_ID.toLong(),
                object : OnHttpResponseListenner<List<LabelLunTanHomeSearch>> {
                    override fun onFailure(data: List<LabelLunTanHomeSearch>?, throwable: Throwable) {
                        fragment.notifyLabelRecyclerViewDataChage(data)
                    }

                    override fun onSuccsess(data: List<LabelLunTanHomeSearch>?) {
                        fragment.notifyLabelRecyclerViewDataChage(data)
                    }
                })
        fragment.forumListTop3RV.pullRefresh { fragment.forumListRV.pullRefresh { callback?.invoke() } }
    }

    fun loadMore(callback: (() -> Unit)?) {
        fragment.forumListRV.pullDownLoadMore { callback?.invoke() }
    }
}
