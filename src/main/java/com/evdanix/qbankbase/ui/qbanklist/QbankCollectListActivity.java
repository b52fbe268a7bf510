/*
 * Adds one QbankCollectListFragment to a generated container on first creation and passes it a
 * copy of the intent extras with the list-title flag forced on.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full-screen host of the collected-question list: the intent's extras become the fragment's arguments, with its
 * own title bar shown.
 */
public class QbankCollectListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        // After recreation the fragment manager restores the earlier fragment into the same
        // container, so adding one here again would stack a second.
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            args.putBoolean("QBANK_IS_SHOW_LIST_TITLE", true);
            Fragment fragment = new QbankCollectListFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
