/*
 * Extension properties reading the views of layout lt_activity_filtrate_search_topic_result from
 * an Activity by id, using the forum module's R. Each read calls findViewById afresh, and !! makes
 * it throw when the view is absent.
 */
package kotlinx.android.synthetic.main.lt_activity_filtrate_search_topic_result

import android.app.Activity
import android.widget.TextView
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Views of layout lt_activity_filtrate_search_topic_result, by id.
 */
val Activity.lt_activity_filtrate_search_topic_result_frv: ForumListRV
    get() = findViewById<ForumListRV>(R.id.lt_activity_filtrate_search_topic_result_frv)!!

val Activity.lt_activity_filtrate_search_topic_result_srl: SmartRefreshLayout
    get() = findViewById<SmartRefreshLayout>(R.id.lt_activity_filtrate_search_topic_result_srl)!!

/**
 * The bang_tool_bar ids are looked up like the others, anywhere in the Activity's current view
 * tree.
 */
val Activity.bang_tool_bar_back_itv: IconFontTextView
    get() = findViewById<IconFontTextView>(R.id.bang_tool_bar_back_itv)!!

val Activity.bang_tool_bar_title_tv: TextView
    get() = findViewById<TextView>(R.id.bang_tool_bar_title_tv)!!
