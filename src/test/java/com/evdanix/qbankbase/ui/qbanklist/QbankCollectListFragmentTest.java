/*
 * Loads the collected-question list for sku 7 and subject 31 from the stub server; the subject 32
 * row is left out, so two items show. Tapping a normal item opens QbankAnswerActivity with extras
 * taken from that row's fields. Tapping the item whose e field is -1 asks for confirmation, and
 * after OK the item is deleted from the stub and from the adapter.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import static com.evdanix.qbankbase.QbankTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.manager.QBankFacade;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;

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
public class QbankCollectListFragmentTest {

    @Test
    public void collectedQuestionsOpenToAnswerAndOffShelfOnesAreRemovedAfterConfirm() throws Exception {
        StubServer.start();
        QbankRoutes.COLLECTS.clear();
        QbankRoutes.SUBJECTS.add(row("sku", 7, "subjectCode", 31, "subjectName", "经济法", "modules", Arrays.asList()));
        QbankRoutes.COLLECTS.add(row("sku", 7, "subject", 31, "content", "收藏题", "type", 9,
                "a", 301, "c", 9, "d", 4001, "e", 0, "f", 71));
        QbankRoutes.COLLECTS.add(row("sku", 7, "subject", 31, "content", "下架题", "type", 1,
                "a", 302, "c", 1, "d", 4002, "e", -1, "f", 72));
        QbankRoutes.COLLECTS.add(row("sku", 7, "subject", 32, "content", "别科题", "type", 1,
                "a", 303, "c", 1, "d", 4003, "e", 0, "f", 73));
        QBankFacade.setSkuCode2(7);
        QBankFacade.setSubjectCode2(31);

        QbankCollectListActivity activity = Robolectric.buildActivity(QbankCollectListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.qbank_rc_collect_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Await.until(() -> adapter.getData().size() == 2);
        // The RecyclerView is measured and laid out here so that view holders exist and can be
        // clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(QbankAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(7, answer.getIntExtra("QBANK_PAPER_SOURCE", 0));
        // The primary key comes from field a (301), the paper id from d (4001) and the type code
        // from c (9) of the first row.
        assertEquals("301", answer.getStringExtra("QBANK_PRIMARY_KEY"));
        assertEquals("4001", answer.getStringExtra("QBANK_COLLECT_PAPER_ID"));
        assertEquals(9, answer.getIntExtra("QBANK_COLLECT_PAPER_TYPE_CODE", 0));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The confirmation is an AlertDialog, and its positive button triggers the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> adapter.getData().size() == 1);
        assertEquals(1, adapter.getData().size());
        // Two of the three rows remain on the stub and none has a equal to 302, so the delete was
        // sent with that key.
        assertEquals(2, QbankRoutes.COLLECTS.size());
        assertTrue(QbankRoutes.COLLECTS.stream().noneMatch(c -> c.get("a").equals(302)));
    }
}
