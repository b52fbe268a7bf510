/*
 * Forwards refresh, pull-to-refresh and load-more to the fragment's topic list, calling the
 * caller's callback when the list finishes and discarding the loaded items.
 */
package com.evdanix.duiba.luntan.forumhome.presenter

import com.evdanix.duiba.duiabang_core.Refreshable
import com.evdanix.duiba.luntan.forumhome.view.ForumShaiZhengFragment

class ShaiZhengPresenter(private val fragment: ForumShaiZhengFragment) : Refreshable {

    override fun refresh(callback: (() -> Unit)?) {
        fragment.forumListRV.startLoad { callback?.invoke() }
    }

    fun pullRefresh(callback: (() -> Unit)?) {
        fragment.forumListRV.pullRefresh { callback?.invoke() }
    }

    fun loadMore(callback: (() -> Unit)?) {
        fragment.forumListRV.pullDownLoadMore { callback?.invoke() }
    }
}
