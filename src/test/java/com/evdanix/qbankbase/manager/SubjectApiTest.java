/*
 * Calls the subject API against the stub server, which answers from the rows added to the
 * QbankRoutes lists. Answer observers keep the value each call emitted, and the test waits until
 * all three have arrived. The second test checks two qbank dialogs. After the share tap, the
 * forced-share dialog saves a qbank-setting flag keyed by sku and subject. SyncDataDialog ignores
 * a back press.
 */
package com.evdanix.qbankbase.manager;

import static com.evdanix.qbankbase.QbankTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.BannerEntity;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.KTBaseModel;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.view.QbankShareRealDialog;
import com.evdanix.qbankbase.view.SyncDataDialog;
import com.evdanix.qbankbase.ui.qbanklist.QbankExamPontLev2Actvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import stubserver.QbankRoutes;
import stubserver.Await;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SubjectApiTest {

    /** Keeps the answer an observer got. */
    private static class Answer<T> implements Observer<T> {
        /**
         * Errors are ignored, so a failed call leaves this null and the wait below is never
         * satisfied.
         */
        T value;

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }

    @Test
    public void homeSubjectsUserStatisticsAndBannersComeFromTheServer() throws Exception {
        StubServer.start();
        QbankRoutes.SUBJECTS.clear();
        // Two rows have sku 9 and one has sku 8, so the request for sku 9 should return two
        // subjects.
        QbankRoutes.SUBJECTS.add(row("sku", 9, "subjectCode", 31, "subjectName", "初级"));
        QbankRoutes.SUBJECTS.add(row("sku", 9, "subjectCode", 32, "subjectName", "中级"));
        QbankRoutes.SUBJECTS.add(row("sku", 8, "subjectCode", 33, "subjectName", "其他"));
        // One error row for subject 31 gives a user error count of 1.
        QbankRoutes.ERRORS.add(row("sku", 9, "subject", 31, "type", 1, "a", 900));
        QbankRoutes.BANNERS.add(row("bannerId", 4, "customerCode", 2, "clientCode", 1));
        QbankExamPontLev2Actvity activity = Robolectric.buildActivity(QbankExamPontLev2Actvity.class).setup().get();
        SubjectApi api = new SubjectApi();

        Answer<BaseModle<ASList<Subject>>> subjects = new Answer<>();
        api.getHomeSubjectList(activity, 9, 0, 1, subjects);
        Answer<BaseModle<UserSubjectStatistics>> statistics = new Answer<>();
        api.getUserSubjectStatisticsByExam(activity, 5, 31, 3, statistics);
        Answer<KTBaseModel<List<BannerEntity>>> banners = new Answer<>();
        api.getBannerList(activity, 4, 2, 1, banners);
        Await.until(() -> subjects.value != null && statistics.value != null && banners.value != null);

        assertEquals(2, subjects.value.getData().getAs().size());
        assertEquals(1, statistics.value.getData().getUserErrorCount());
        assertEquals(1, banners.value.getResInfo().size());
    }

    @Test
    public void forcedShareRemembersTheShareForTheSkuAndSubjectAndSyncDialogCannotBeCancelled() throws Exception {
        StubServer.start();
        // Sku 3 and subject 12 produce the preference key whether_share312, which is the sku
        // followed by the subject code.
        QBankFacade.setSkuCode2(3);
        QBankFacade.setSubjectCode2(12);
        QbankExamPontLev2Actvity activity = Robolectric.buildActivity(QbankExamPontLev2Actvity.class).setup().get();
        QbankShareRealDialog share = new QbankShareRealDialog();
        share.show(activity.getFragmentManager(), "share");
        // Running the pending transaction shows the dialog at once, so getDialog returns it.
        activity.getFragmentManager().executePendingTransactions();
        TextView text = share.getDialog().findViewById(R.id.qbank_tv_share_text);
        assertTrue(text.getText().toString().contains(activity.getString(R.string.app_name)));

        share.getDialog().findViewById(R.id.qbank_tv_share).performClick();
        assertTrue(activity.getSharedPreferences("qbank-setting", Context.MODE_PRIVATE)
                .getBoolean("whether_share312", false));

        Dialog sync = new SyncDataDialog(activity, 0);
        sync.show();
        // The dialog must still be showing after back is pressed; only dismiss closes it.
        sync.onBackPressed();
        assertTrue(sync.isShowing());
        sync.dismiss();
        assertFalse(sync.isShowing());
    }
}
