/*
 * Shows the current user's posts as list rows and lets the user ask for one to be deleted. Each
 * row gets its title, content, time and group name from a TopicGeneral item. When a
 * RemoveClickListener is set, each row also shows an option icon. Tapping that icon opens an
 * action sheet with one delete item, then a confirm dialog, and only after confirmation is the
 * listener given the post id and row position. removeItem and clearItems change the backing list
 * and refresh the rows, but nothing in this adapter calls them.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.duiabang_core.dialog.showConfirmDialog
import com.evdanix.duiba.duiabang_core.view.ActionSheetBuilder
import com.evdanix.duiba.luntan.LuntanResources
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral

class MyPostAdapter(context: Context, data: List<TopicGeneral>?) : BaseQuickAdapter<TopicGeneral, BaseViewHolder>(LuntanResources.Layout.lt_activity_mine_my_post_item, data){

    /**
     * A null listener means no row gets a delete button; the private setter leaves
     * setRemoveClickListener as the only way to assign it.
     */
    var removeClickListener: RemoveClickListener? = null
        private set

    val displayContext = context

    fun setRemoveClickListener(removeClickListener: RemoveClickListener) {
        this.removeClickListener = removeClickListener
    }

    interface RemoveClickListener {
        fun OnRemoveClickListener(id: Long, position: Int)
    }

    override fun convert(helper: BaseViewHolder?, item: TopicGeneral?) {
        bindItem(helper, item)
    }

    protected fun bindItem(b: BaseViewHolder?, t: TopicGeneral?) {
        b?.setText(LuntanResources.Id.activity_mine_my_post_title_tv, t?.title);
        b?.setText(LuntanResources.Id.activity_mine_reply_me_content_tv, t?.content);
        b?.setText(LuntanResources.Id.activity_mine_my_post_time_tv, t?.getDuiaTopicTime());
        b?.setText(LuntanResources.Id.activity_mine_my_post_categary_tv, t?.groupName);

        // The listener is checked on every bind, so setting it after rows are drawn only affects
        // rows bound later.
        if (removeClickListener != null) {
            bindDeleteButton(b);
        }
    }

    /**
     * 删除帖子按钮点击事件
     */
    private fun bindDeleteButton(b: BaseViewHolder?) {
        val optionIcView: TextView? = b?.itemView?.findViewById(LuntanResources.Id.option_ic)
        optionIcView?.visibility = View.VISIBLE
        optionIcView?.setOnClickListener {
            // The position is read when the icon is tapped, not when the row is bound, so it
            // follows the holder's current place; the non-null assertion throws if the holder is
            // null.
            val position = b?.position
            showDeleteConfirm(position!!)
        }
    }

    /**
     * 弹出框: 是否删除个人贴
     *
     * @param position position
     */
    private fun showDeleteConfirm(position: Int) {
        // The sheet has a single delete entry, so the pos given to onItemClick is not used.
        val actionSheetBuilder = ActionSheetBuilder(displayContext)
        actionSheetBuilder
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true).addSheetItem("删除", ActionSheetBuilder.SheetItemColor.Blue, object : ActionSheetBuilder.ActionSheetListener {
            override fun onItemClick(pos: Int) {
                showConfirmDialog(
                        displayContext,
                        "取消",
                        "确认",
                        "确认删除？",
                        false,
                        {
                            // The post id is looked up in mData when the user confirms, using the
                            // position captured when the icon was tapped; the cancel handler does
                            // nothing.
                            removeClickListener?.OnRemoveClickListener(mData.get(position).id, position)
                        },
                        {})

            }

        })
                .show()
    }

    /**
     * 移除item
     */
    fun removeItem(position: Int) {
        // A position outside the list throws from removeAt; notifyItemRemoved redraws only the
        // affected rows.
        mData.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * 清空Item
     */
    fun clearItems() {
        // Every row is gone, so a full notifyDataSetChanged is used instead of per-item
        // notifications.
        mData.clear()
        notifyDataSetChanged()
    }

}
