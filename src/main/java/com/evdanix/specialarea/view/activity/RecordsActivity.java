/*
 * Shows the last 30 days of diligence records as one text row per day, or an empty label when
 * there are none. It asks the view model for the calendar between 30 days ago and now, then
 * rebuilds the rows on each emission of the returned LiveData.
 */
package com.evdanix.specialarea.view.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.specialarea.R;
import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.SpecialLearnCalendarBean;

import java.util.List;

/**
 * 学习记录: the diligence value earned on each day of the last 30 days.
 */
public class RecordsActivity extends BaseActivity {
    private static final long DAYS = 30;

    SpecialAreaModel viewmodel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_activity_records);
        final LinearLayout records = findViewById(R.id.ll_records);
        final TextView empty = findViewById(R.id.txt_records_empty);
        long endTime = System.currentTimeMillis();
        // 30 days in milliseconds is 30*24*60*60*1000 = 2,592,000,000, which is beyond int range.
        // DAYS is a long, so the whole product is computed in long.
        long startTime = endTime - DAYS * 24 * 60 * 60 * 1000;
        viewmodel.getLearnCalendar(startTime, endTime).observe(this, new Observer<ResultBean<List<SpecialLearnCalendarBean>>>() {
            @Override
            public void onChanged(@Nullable ResultBean<List<SpecialLearnCalendarBean>> result) {
                // Clearing first makes each emission replace the rows instead of adding to them.
                records.removeAllViews();
                List<SpecialLearnCalendarBean> days = result == null ? null : result.getResInfo();
                // A null result, a null payload and an empty list all show the empty label; only a
                // non-empty list hides it.
                empty.setVisibility(days == null || days.isEmpty() ? View.VISIBLE : View.GONE);
                if (days == null) {
                    return;
                }
                for (SpecialLearnCalendarBean day : days) {
                    TextView row = new TextView(RecordsActivity.this);
                    // Each row reads the day's date, two spaces, then 勤奋值+ followed by the value.
                    row.setText(day.getDate() + "  勤奋值+" + day.getValue());
                    records.addView(row);
                }
            }
        });
    }
}
