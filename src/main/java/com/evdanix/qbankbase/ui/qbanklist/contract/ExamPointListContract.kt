/*
 * Pairs the exam-point model, which runs year-list and exam-point-list requests bound to an
 * activity lifecycle, with the view that receives their outcomes.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.ExamPointVo
import com.evdanix.qbankbase.bean.ExampointListVo
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.ui.base.BaseView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer

interface ExamPointListContract {
    interface ExamPointListModel {
        /**
         * jsonMap holds the request fields; the observer gets the reply wrapped in BaseModle.
         */
        fun requestYearList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ListYearVo>>)

        fun requestExampointList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ExampointListVo>>)
    }

    interface ExamPointListView : BaseView {
        /**
         * Lists may be null. Kotlin's read-only List is covariant, so Java implementers see List<?
         * extends ExamPointVo>.
         */
        fun getExamPointListSuccess(list: List<ExamPointVo>?)

        fun getExamPointListFailure()

        fun getListYearSuccess(list: List<ListYearVo.Year>?)

        fun getListYearFailure()

        fun checkListSuccess(list: List<ExamPointVo>?)
    }
}
