/*
 * Binds paper rows, one per item, through convert, which delegates to bindPaperItem. Each row
 * shows the paper name, plus a score block only when pagerState is "100". The begin button's label
 * comes from pagerState. Clicking it opens QbankAnswerReportActivity for "100"; any other state
 * goes to startPaper, which opens QbankAnswerActivity. Both intents carry a paper source of 5.
 */
package com.evdanix.qbankbase.adpater

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.share.FilterPopup
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity

class QbankRealQuestionsAdapter : BaseQuickAdapter<PaperList.PaperListItem, BaseViewHolder>(R.layout.qbank_item_real_questions) {

    public override fun convert(helper: BaseViewHolder?, item: PaperList.PaperListItem?) {
        bindPaperItem(helper, item)
    }

    protected fun bindPaperItem(helper: BaseViewHolder?, item: PaperList.PaperListItem?) {

        // Set on every bind, like tv_tight below, so a recycled row looks the same whatever item
        // it showed before.
        helper?.getView<View>(R.id.qbank_v_shade)?.visibility = View.GONE

        helper?.setText(R.id.qbank_tv_test_paper_name, item?.paperName)
        helper?.setText(R.id.qbank_tv_1, "%")

        val rl_center_content = helper?.getView<RelativeLayout>(R.id.rl_center_cntent)!!
        val tv_tight = helper!!.getView<TextView>(R.id.tv_tight)
        tv_tight.visibility = View.VISIBLE

        // Throws when item or pagerState is null. Every branch below compares strings with ==,
        // which checks content rather than identity.
        val pageStatus = item!!.pagerState!!
        // Only "100" shows the score from field n and the center block. The other states use
        // INVISIBLE, which keeps the block's space in the layout. An unlisted state gets the
        // fallback label "未知状态".
        if (pageStatus == "100") {
            helper?.setText(R.id.qbank_tv_grade, item.n.toString())
            helper?.setText(R.id.qbank_tv_begin_btn,"查看报告")
            rl_center_content.visibility = View.VISIBLE
        } else if (pageStatus == "2") {
            helper?.setText(R.id.qbank_tv_begin_btn,"继续考试")
            rl_center_content.visibility = View.INVISIBLE
        } else if (pageStatus == "0") {
            helper?.setText(R.id.qbank_tv_begin_btn,"开始考试")
            rl_center_content.visibility = View.INVISIBLE
        } else if (pageStatus == "4") {
            helper?.setText(R.id.qbank_tv_begin_btn,"继续考试")
            rl_center_content.visibility = View.INVISIBLE
        } else {
            helper?.setText(R.id.qbank_tv_begin_btn,"未知状态")
            rl_center_content.visibility = View.INVISIBLE
        }

        // The listener captures this bind's item and reads pagerState when it is clicked. A rebind
        // installs a new listener for the new item.
        helper?.getView<TextView>(R.id.qbank_tv_begin_btn)?.setOnClickListener {
            if (item.pagerState == "100") {
                val intent1 = Intent(mContext, QbankAnswerReportActivity::class.java)
                intent1.putExtra("QBANK_USERPAPERNUMBER", item!!.paperDoId)
                // The report intent always carries filterType1 as the paper type and an empty
                // QBANK_MOKAOUNIQUE.
                intent1.putExtra("QBANK_PAPERTYPE", FilterPopup.filterType1)
                intent1.putExtra("QBANK_MOKAOUNIQUE", "")
                intent1.putExtra("QBANK_PAPER_SOURCE", 5)
                mContext.startActivity(intent1)
            } else {
                startPaper(item!!)
            }
        }

    }

    /**
     * Chooses QBANK_PRIMARY_KEY by state: "2" and "4" send paperDoId, and "0" sends paperNumber.
     * For example, state "4" sends paperDoId. Any other state starts the activity without a
     * primary key extra.
     */
    private fun startPaper(item: PaperList.PaperListItem) {
        val intent = Intent(mContext, QbankAnswerActivity::class.java)
        intent.putExtra("QBANK_PAPER_SOURCE", 5)
        if (item.pagerState == "2") {
            intent.putExtra("QBANK_PRIMARY_KEY", item.paperDoId)
        } else if (item.pagerState == "0") {
            intent.putExtra("QBANK_PRIMARY_KEY", item.paperNumber)
        }else if (item.pagerState == "4") {
            intent.putExtra("QBANK_PRIMARY_KEY", item.paperDoId)
        }
        mContext.startActivity(intent)
    }

}
