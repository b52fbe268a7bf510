/*
 * Declares the one view callback for an XqListVo result, which may be null.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.XqListVo
import com.evdanix.qbankbase.ui.base.BaseView

interface XqListContract {
    interface XqListView : BaseView {
        fun getXqListSuccess(t: XqListVo?)
    }
}
