package com.evdanix.duiba.luntan.reply.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.luntan.LuntanResources
import com.evdanix.duiba.luntan.reply.view.ReplyItemTouchListener
import com.evdanix.duiba.luntan.sendtopic.view.FaceEdiText
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe

class ReplyMeAdapter(private val context: Context, data: List<TopicGeneralRelyMe>?) : BaseQuickAdapter<TopicGeneralRelyMe, BaseViewHolder>(LuntanResources.Layout.lt_item_mine_reply_me_item, data), ReplyItemTouchListener.SwipeRemoveListener {
    private var recyclerView: RecyclerView? = null
    override fun findViewHolderForChild(childView: View) = recyclerView?.getChildViewHolder(childView)

    override fun findChildViewUnder(x: Float, y: Float): View? {
        return recyclerView?.findChildViewUnder(x, y)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Each attach adds another touch listener, and the stored view lets swipe lookups find the
        // child and holder under a touch.
        this.recyclerView?.addOnItemTouchListener(ReplyItemTouchListener(this.recyclerView?.context, this))
    }

    // Width of the item's second child, the part revealed by swiping
    override fun getSwipeWidth(holder: RecyclerView.ViewHolder): Int {
        // Only LinearLayout rows can swipe; any other row reports zero width.
        if (holder.itemView is LinearLayout) {
            return (holder.itemView as ViewGroup).getChildAt(1).layoutParams.width
        }
        return 0
    }

    override fun convert(helper: BaseViewHolder?, item: TopicGeneralRelyMe?) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder?, me: TopicGeneralRelyMe?) {
        val string = FaceEdiText.buildSpannable(mContext, me?.replyContent)
        helper?.setText(LuntanResources.Id.activity_mine_reply_me_content_tv, string)
        helper?.setText(LuntanResources.Id.activity_mine_reply_me_time_tv, me?.duiaTopicTime)

        // The dot shows only for unread replies (isRead == 0); a null item hides it.
        helper?.setVisible(LuntanResources.Id.activity_mine_reply_me_reddot_sdv, me != null && me.isRead == 0)
        val view: TextView? = helper?.itemView?.findViewById(LuntanResources.Id.tv_delete)
        view?.setOnClickListener {
            // The position is read when clicked, not when bound, so it stays right after earlier
            // rows are removed.
            onDeleteItem(helper!!.adapterPosition)
        }

    }


    fun onDeleteItem(position: Int) {
        // This only passes the reply id to the listener; the row stays in the list, and nothing
        // happens without a listener.
        removeListener?.OnRemoveClickListener(mData[position].id, position)
    }

    fun clearItems() {
        mData.clear()
        notifyDataSetChanged()
    }

    private var removeListener: RemoveClickListener? = null

    fun setRemoveClickListener(removeClickListener: RemoveClickListener) {
        removeListener = removeClickListener
    }

    interface RemoveClickListener {
        public fun OnRemoveClickListener(id: Long, position: Int)
    }

    fun removeItemAt(position: Int) {
        // The data is removed before notifying so the item count already matches.
        mData.removeAt(position)
        this.notifyItemRemoved(position)
    }

}
