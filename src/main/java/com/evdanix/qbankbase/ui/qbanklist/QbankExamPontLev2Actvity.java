/*
 * Builds a ViewPager with QbankExamPonitLev2Adapter, keeps the selected position in the public
 * currentPagerIdx, and asks ExamPointListPresenter for the exam-point list of the current sku and
 * subject. The presenter answers through the ExamPointListView callbacks. Only the list-success
 * callback changes the screen, by handing the list to the adapter.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.evdanix.qbankbase.adpater.QbankExamPonitLev2Adapter;
import com.evdanix.qbankbase.bean.ExamPointVo;
import com.evdanix.qbankbase.bean.ListYearVo;
import com.evdanix.qbankbase.manager.QBankFacade;
import com.evdanix.qbankbase.ui.qbanklist.contract.ExamPointListContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.ExamPointListPresenter;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Level-2 exam points as a card pager; the adapter rebuilds the page at currentPagerIdx.
 */
public class QbankExamPontLev2Actvity extends RxActivity implements ExamPointListContract.ExamPointListView {

    /**
     * Starts at 0, the pager's first page, and follows onPageSelected.
     */
    public int currentPagerIdx;
    private QbankExamPonitLev2Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        adapter = new QbankExamPonitLev2Adapter(this);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPagerIdx = position;
            }
        });
        setContentView(pager);
        HashMap<String, Object> map = new HashMap<>();
        map.put("a", QBankFacade.getSkuCode2());
        map.put("b", QBankFacade.getSubjectCode2());
        // The presenter gets this activity twice: as its view and as the lifecycle provider for
        // the request.
        new ExamPointListPresenter(this).examPointList(this, map);
    }

    @Override
    public void getExamPointListSuccess(List<? extends ExamPointVo> list) {
        // A null list leaves the adapter's current data as it is.
        if (list != null) {
            adapter.setDateList(list);
        }
    }

    @Override
    public void getExamPointListFailure() {
    }

    @Override
    public void getListYearSuccess(List<? extends ListYearVo.Year> list) {
    }

    @Override
    public void getListYearFailure() {
    }

    @Override
    public void checkListSuccess(List<? extends ExamPointVo> list) {
    }
}
