package com.evdanix.qbankbase.adpater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.PaperList;

/**
 * Grid cell of a test record: paper name and whether it is finished (pagerState "100") or
 * still open.
 */
public class TestRecordAdapter extends BaseQuickAdapter<PaperList.PaperListItem, BaseViewHolder> {

    private int filterType;

    public TestRecordAdapter() {
        super(R.layout.qbank_item_test_record);
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    @Override
    protected void convert(BaseViewHolder helper, PaperList.PaperListItem item) {
        helper.setText(R.id.qbank_tv_test_paper_name, item.getPaperName());
        helper.setText(R.id.qbank_tv_record_state, "100".equals(item.getPagerState()) ? "已完成" : "未完成");
    }
}
