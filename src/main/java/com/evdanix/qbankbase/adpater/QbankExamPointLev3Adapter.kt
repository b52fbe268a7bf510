/*
 * Binds third-level exam point rows: convert delegates to bindExamPointLev3, which shows the name
 * and has FilterUtils.showStars draw a star row into ll_star using the adapter's mContext.
 */
package com.evdanix.qbankbase.adpater

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.ExamPointVo
import com.evdanix.qbankbase.share.FilterUtils

class QbankExamPointLev3Adapter : BaseQuickAdapter<ExamPointVo, BaseViewHolder>(R.layout.qbank_item_exam_point_lev3) {


    public override fun convert(helper: BaseViewHolder, item: ExamPointVo?) {
        bindExamPointLev3(helper, item)
    }

    protected fun bindExamPointLev3(helper: BaseViewHolder, vo: ExamPointVo?) {
        helper?.setText(R.id.tv_lev3_name, vo?.name)
        val ll_star = helper.getView<LinearLayout>(R.id.ll_star)
        // starLevel is passed plus one, so a level of 0 is passed as 1. The !! throws when vo is
        // null.
        FilterUtils.showStars(vo?.starLevel!! + 1, ll_star, mContext)
    }
}
