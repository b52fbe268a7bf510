/*
 * Static rule page that only sets its layout and adds no logic beyond its base activity.
 */
package com.evdanix.specialarea.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evdanix.specialarea.R;

/**
 * 勤奋值规则: how the diligence value is earned.
 */
public class RuleActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_activity_rule);
    }
}
