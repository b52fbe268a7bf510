/*
 * Extension properties finding the views of layout lt_fragment_my_reply in a Fragment's view. Each
 * read throws through !! when the fragment has no view or the id is absent.
 */
package kotlinx.android.synthetic.main.lt_fragment_my_reply

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.evdanix.duiba.luntan.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Views of layout lt_fragment_my_reply, by id, in the fragment's view.
 */
val Fragment.fragment_mine_reply_refresh_layout: SmartRefreshLayout
    get() = view!!.findViewById<SmartRefreshLayout>(R.id.fragment_mine_reply_refresh_layout)!!

val Fragment.fragment_mine_reply_rv: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.fragment_mine_reply_rv)!!
