/*
 * Robolectric tests for the test-record screen, run against a local stub server whose route tables
 * in QbankRoutes are filled before the activity is built. Each test starts the server, sets the
 * current sku and subject codes through QBankFacade, builds QbankTestRecordActivity, then polls
 * with Await.until, because the screen fills only after the server answers. The first test checks
 * that the two-column grid lists every paper under "全部" and narrows to one paper once a type is
 * picked. The second checks that the filter popup still opens for subject code 49, which this test
 * adds to no route table.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import static com.evdanix.qbankbase.QbankTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.manager.QBankFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.QbankRoutes;
import stubserver.Await;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QbankTestRecordFragmentTest {

    @Test
    public void allRecordsFirstThenThePickedTypeInATwoColumnGrid() throws Exception {
        StubServer.start();
        // Only PAPERS is cleared here; the counts of two and one asserted below depend on it
        // holding just the two rows added next.
        QbankRoutes.PAPERS.clear();
        QbankRoutes.SUBJECTS.add(row("sku", 8, "subjectCode", 41, "subjectName", "财务管理", "modules", Arrays.asList()));
        // The type is produced by mapCodeToType, the same call the filter uses below with code 4,
        // so exactly one of the two rows (the second) matches that filter.
        QbankRoutes.PAPERS.add(row("sku", 8, "subject", 41, "type", QBankFacade.mapCodeToType(5),
                "paperName", "第一章测试", "pagerState", "100", "paperDoId", 1, "paperNumber", 11));
        QbankRoutes.PAPERS.add(row("sku", 8, "subject", 41, "type", QBankFacade.mapCodeToType(4),
                "paperName", "2019真题", "pagerState", "2", "paperDoId", 2, "paperNumber", 12));
        // Codes 8 and 41 match the sku and subject of the rows above, and they are set before the
        // activity is built so they are in place for its first load.
        QBankFacade.setSkuCode2(8);
        QBankFacade.setSubjectCode2(41);

        QbankTestRecordActivity activity = Robolectric.buildActivity(QbankTestRecordActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.qbank_rc_test_record);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // The adapter starts empty and fills after the stub server replies, so an immediate assert
        // here would race with the load.
        Await.until(() -> adapter.getData().size() == 2);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("全部", ((TextView) activity.findViewById(R.id.qbank_tv_type)).getText().toString());

        // The screen's fragment is the first one in the activity's fragment manager; the filter is
        // applied by calling selectedFilter directly rather than through the popup.
        QbankTestRecordFragment fragment = (QbankTestRecordFragment) activity.getSupportFragmentManager().getFragments().get(0);
        fragment.selectedFilter(QBankFacade.mapCodeToType(4));
        Await.until(() -> adapter.getData().size() == 1);
        // The label switches from "全部" to the type's display name, and only "2019真题", the row
        // added with code 4, is left.
        assertEquals("历年真题卷", ((TextView) activity.findViewById(R.id.qbank_tv_type)).getText().toString());
        assertEquals("2019真题", ((PaperList.PaperListItem) adapter.getData().get(0)).getPaperName());
    }

    @Test
    public void aSubjectTheServerDoesNotListStillGetsTheFilterPopup() throws Exception {
        StubServer.start();
        QBankFacade.setSkuCode2(8);
        QBankFacade.setSubjectCode2(49);

        QbankTestRecordActivity activity = Robolectric.buildActivity(QbankTestRecordActivity.class).setup().get();
        View filter = activity.findViewById(R.id.rl_right);
        // The click is repeated on each poll, so the test passes as soon as any click made once
        // the screen is ready shows a popup.
        Await.until(() -> {
            filter.performClick();
            return shadowOf(activity.getApplication()).getLatestPopupWindow() != null;
        });
    }
}
