/*
 * Loads wrong questions for sku 6 and subject 21 from the stub server, which holds twelve type 1
 * rows and one type 10 row whose f is -1. The default list pages ten at a time, reaches 12 after a
 * load-more, and then turns load-more off. Tapping item 3 opens the answer screen with its key.
 * Filtering by type 10 shows the off-shelf row, whose tap asks to confirm removal instead of
 * opening anything. Last, the title dropdown opens the subject picker.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import static com.evdanix.qbankbase.QbankTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.manager.QBankFacade;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.home.QBankHomeSelectSubjectActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import stubserver.QbankRoutes;
import stubserver.Await;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QbankErrorListFragmentTest {

    @Test
    public void wrongQuestionsPageByTypeOpenAgainAndOffShelfOnesAreRemoved() throws Exception {
        StubServer.start();
        QbankRoutes.ERRORS.clear();
        QbankRoutes.SUBJECTS.add(row("sku", 6, "subjectCode", 21, "subjectName", "税法",
                "modules", Arrays.asList(row("moduleId", 15, "moduleName", "刷一刷", "vipModule", true))));
        // Twelve rows make a full first page of ten and a second page of two.
        for (int i = 0; i < 12; i++) {
            QbankRoutes.ERRORS.add(row("sku", 6, "subject", 21, "content", "<b>题" + i + "</b>", "errorCount", 2,
                    "type", 1, "a", 100 + i, "c", 1, "e", 0, "f", 0, "g", 500 + i));
        }
        QbankRoutes.ERRORS.add(row("sku", 6, "subject", 21, "content", "下架题", "errorCount", 1,
                "type", 10, "a", 200, "c", 10, "e", 0, "f", -1, "g", 600));
        QBankFacade.setSkuCode2(6);
        QBankFacade.setSubjectCode2(21);
        QBankFacade.setSubjectName2("税法");

        QbankErrorListActivity activity = Robolectric.buildActivity(QbankErrorListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.qbank_rc_error_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Await.until(() -> adapter.getData().size() == 10);
        assertEquals("税法", ((TextView) activity.findViewById(R.id.bar_title)).getText().toString());

        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // autoLoadMore starts the next page as a scroll would, and returns true when it has
        // started.
        assertTrue(refresh.autoLoadMore());
        Await.until(() -> adapter.getData().size() == 12);
        // The short second page ends paging, so load-more is switched off.
        assertFalse(refresh.isEnableLoadMore());

        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(QbankAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(6, answer.getIntExtra("QBANK_PAPER_SOURCE", 0));
        // Position 3 is the fourth row, whose a field is 100 + 3.
        assertEquals("103", answer.getStringExtra("QBANK_PRIMARY_KEY"));

        QbankErrorListFragment fragment = (QbankErrorListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Selecting type 10 as the filter reloads the list with only that type.
        fragment.selectedFilter(10);
        Await.until(() -> adapter.getData().size() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The off-shelf row starts no activity and shows a dialog instead.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> adapter.getData().isEmpty());
        // The stub has lost the type 10 row and keeps the twelve type 1 rows.
        assertEquals(12, QbankRoutes.ERRORS.size());
        // The data is empty, yet the item count is 1, so the adapter still shows one view that
        // holds no data.
        assertEquals(1, adapter.getItemCount());

        activity.findViewById(R.id.bar_title_drop_down).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(QBankHomeSelectSubjectActivity.class.getName(), picker.getComponent().getClassName());
    }
}
