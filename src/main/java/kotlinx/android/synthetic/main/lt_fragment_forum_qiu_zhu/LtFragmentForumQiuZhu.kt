/*
 * Extension properties that find the views of layout lt_fragment_forum_qiu_zhu inside a Fragment's
 * own view. Both the view and the looked-up result are forced non-null with !!. A read therefore
 * throws when the fragment has no view, such as before onCreateView has returned one or after
 * onDestroyView.
 */
package kotlinx.android.synthetic.main.lt_fragment_forum_qiu_zhu

import android.support.v4.app.Fragment
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.view.View
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Views of layout lt_fragment_forum_qiu_zhu, by id, in the fragment's view.
 */
val Fragment.item_fragment_forum_qiu_zhu_label_list_rv: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.item_fragment_forum_qiu_zhu_label_list_rv)!!

val Fragment.item_fragment_forum_qiu_zhu_list_rv: ForumListRV
    get() = view!!.findViewById<ForumListRV>(R.id.item_fragment_forum_qiu_zhu_list_rv)!!

val Fragment.item_fragment_forum_qiu_zhu_refresh_layout: SmartRefreshLayout
    get() = view!!.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout)!!

/**
 * Typed only as View, so callers must cast it themselves to use anything beyond the View API.
 */
val Fragment.sq_item_fragment_forum_qiu_zhu_search_view: View
    get() = view!!.findViewById<View>(R.id.sq_item_fragment_forum_qiu_zhu_search_view)!!

val Fragment.sq_item_fragment_forum_qiu_zhu_nsv: NestedScrollView
    get() = view!!.findViewById<NestedScrollView>(R.id.sq_item_fragment_forum_qiu_zhu_nsv)!!
