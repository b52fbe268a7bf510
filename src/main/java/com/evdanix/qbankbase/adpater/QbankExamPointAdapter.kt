/*
 * Binds exam point rows, one per item, through convert, which delegates to bindExamPoint. Each row
 * shows the point's name, its child count and a fire number that is capped for display.
 */
package com.evdanix.qbankbase.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.ExamPointVo

class QbankExamPointAdapter : BaseQuickAdapter<ExamPointVo, BaseViewHolder>(R.layout.qbank_item_exam_point) {


    public override fun convert(helper: BaseViewHolder, item: ExamPointVo?) {
        bindExamPoint(helper, item)
    }

    protected fun bindExamPoint(helper: BaseViewHolder, vo: ExamPointVo?) {
        helper.setText(R.id.tv_ponit_name, vo?.name)
        helper.setText(R.id.tv_child_count, vo?.childCount.toString())
        // The !! throws when vo is null. Values above 99999 show as "99999", so 120000 displays
        // "99999", while 99999 or less shows unchanged.
        if (vo!!.fireNum > 99999) {
            helper.setText(R.id.tv_fire_num, "99999")
        } else {
            helper.setText(R.id.tv_fire_num, vo.fireNum.toString())
        }

    }
}
