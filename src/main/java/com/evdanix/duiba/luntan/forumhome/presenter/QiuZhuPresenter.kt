/*
 * Loads the fragment's topic list and shows the filter labels only while that list has items,
 * clearing them otherwise.
 */
package com.evdanix.duiba.luntan.forumhome.presenter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.luntan.forumhome.view.ForumQiuZhuFragment
import com.evdanix.duiba.luntan.label.remote.FiltrateLabelProvider

class QiuZhuPresenter(val fragment: ForumQiuZhuFragment): ForumListContract {

    private val labelRepository = FiltrateLabelProvider()

    /**
     * Passing null makes the fragment clear the labels; true builds a fresh label list from the
     * provider each time.
     */
    fun updateLabels(showLabels: Boolean) {
        if (showLabels) {
            val list = labelRepository.buildFiltrateLabels(fragment.mContext())
            fragment.notifyLabelRecyclerViewDataChage(list)
        } else {
            fragment.notifyLabelRecyclerViewDataChage(null)
        }
    }

    override fun startLoad(callback: ((List<MultiItemEntity>?) -> Unit)?) {
        fragment.forumListRV.startLoad {
            // Checked after the load completes, so an empty result (itemCount 0) hides the labels.
            updateLabels((fragment.forumListRV.adapter?.itemCount ?: 0) > 0)
            callback?.invoke(it)
        }
    }

    fun pullRefresh(callback: ((List<MultiItemEntity>?) -> Unit)?) {
        fragment.forumListRV.pullRefresh {
            updateLabels((fragment.forumListRV.adapter?.itemCount ?: 0) > 0)
            callback?.invoke(it)
        }
    }

    fun loadMore(callback: ((List<MultiItemEntity>?) -> Unit)?) {
        // Here the check runs before loading more, using the count already on screen.
        updateLabels((fragment.forumListRV.adapter?.itemCount ?: 0) > 0)
        fragment.forumListRV.pullDownLoadMore {
            callback?.invoke(it)
        }
    }
}
