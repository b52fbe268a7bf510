/*
 * Shows each section as a numbered title above a two-column grid of its chapters, with one nested
 * chapter adapter per row. Tapping a chapter opens the answer screen with extras built from it. In
 * locked mode a chapter that is not yet doable shows a toast asking to unlock earlier questions
 * instead.
 */
package com.evdanix.qbankbase.adpater

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.QbankResource
import com.evdanix.qbankbase.bean.XqListVo
import com.evdanix.qbankbase.bean.XqVo
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity

/**
 * @param mode Boolean 为 true 时所有章节都可直接进入，否则需先解锁
 */
class XqListAdapter(mode: Boolean) : BaseQuickAdapter<XqListVo.AsBeanX, BaseViewHolder>(QbankResource.layout.qbank_item_xq) {
    var mode = mode
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder?, item: XqListVo.AsBeanX) {
        val position = helper!!.layoutPosition - headerLayoutCount
        helper.apply {
            // Numbering is one-based, so the first data row with item.b "X" reads "1.X".
            setText(QbankResource.id.tv_xq_text, "${position + 1}.${item.b}")
        }
        helper.getView<RecyclerView>(QbankResource.id.rl_chapter).apply {
            // A new layout manager and chapter adapter are made on every bind, so a recycled row
            // never keeps the previous section's chapters.
            layoutManager = GridLayoutManager(mContext, 2)
            val chapterAdapter = XqChapterAdapter(mode)
            adapter = chapterAdapter
            chapterAdapter.setNewData(item.list)
            chapterAdapter.setOnItemClickListener { adapter, view, position ->
                if (mode) {
                    startAnswer(chapterAdapter.getItem(position)!!)
                } else {
                    if (chapterAdapter.getItem(position)?.isCanDo!!)
                        startAnswer(chapterAdapter.getItem(position)!!)
                    else
                        Toast.makeText(mContext, "需要解锁之前的题目", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun startAnswer(vo: XqVo) {
        val intent = Intent(mContext, QbankAnswerActivity::class.java)
        if (mode)
            intent.putExtra("QBANK_CHAPTER_TYPE", 1)
        else
            intent.putExtra("QBANK_CHAPTER_TYPE", 2)
        intent.putExtra("QBANK_PAPER_SOURCE", 5)
        // The primary key comes from vo.f when vo.c is 2 or 4, and from vo.a for any other value.
        // Chapter type is 1 in unlocked mode and 2 otherwise, while paper source is always 5.
        if (vo.c == 2)
            intent.putExtra("QBANK_PRIMARY_KEY", vo.f)
        else if (vo.c == 0) {
            intent.putExtra("QBANK_PRIMARY_KEY", vo.a)
        } else if (vo.c == 4) {
            intent.putExtra("QBANK_PRIMARY_KEY", vo.f)
        } else
            intent.putExtra("QBANK_PRIMARY_KEY", vo.a)
        mContext.startActivity(intent)
    }
}
