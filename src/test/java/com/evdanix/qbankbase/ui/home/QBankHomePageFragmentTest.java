/*
 * Puts QBankHomePageFragment in the child fragment manager of HostFragment, which counts
 * finishRefresh calls, and uses that count to tell when a home load against the stub server has
 * finished. The first test starts with no subject: the home shows a prompt, and tapping it opens
 * the subject picker with an after-task extra. Picking the first row sets subject 11, and the home
 * reloads with that subject's name and modules. The second test checks that a subject-change event
 * and a home-refresh event posted back to back still leave one module row.
 */
package com.evdanix.qbankbase.ui.home;

import static com.evdanix.qbankbase.QbankTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.manager.QBankFacade;
import com.evdanix.qbankbase.manager.SubjectTaskExtras;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.QbankRoutes;
import stubserver.Await;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QBankHomePageFragmentTest {

    /** Stands for HomeQbankFragment: hosts the page and ends its pull-to-refresh. */
    public static class HostFragment extends Fragment implements QBankHomePageFragment.RefreshCallback {
        /**
         * Goes up once per finished load; tests wait on it or compare it with a saved value.
         */
        int refreshesFinished;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            // The page is placed into this frame by its id, so the frame needs its own generated
            // id.
            frame.setId(View.generateViewId());
            return frame;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // The page becomes a child fragment of this host, and the host implements the page's
            // RefreshCallback.
            getChildFragmentManager().beginTransaction().replace(view.getId(), new QBankHomePageFragment()).commit();
        }

        @Override
        public void finishRefresh() {
            refreshesFinished++;
        }
    }

    @Test
    public void withoutSubjectThePickerSetsOneAndTheHomeShowsItsModules() throws Exception {
        StubServer.start();
        QbankRoutes.SUBJECTS.add(row("sku", 5, "subjectCode", 11, "subjectName", "会计实务",
                "modules", Arrays.asList(row("moduleId", 1, "moduleName", "章节练习", "vipModule", false),
                        row("moduleId", 15, "moduleName", "刷一刷", "vipModule", true))));
        QbankRoutes.SUBJECTS.add(row("sku", 5, "subjectCode", 12, "subjectName", "经济法", "modules", Arrays.asList()));
        QBankFacade.setSkuCode2(5);
        // Subject code 0 leaves no subject chosen, so the home shows 请选择科目.
        QBankFacade.setSubjectCode2(0);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HostFragment host = new HostFragment();
        // commitNow attaches the host at once, so onViewCreated has added the page before the wait
        // starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        Await.until(() -> host.refreshesFinished > 0);
        TextView subject = activity.findViewById(R.id.qbank_tv_home_subject);
        assertEquals("请选择科目", subject.getText().toString());

        subject.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(QBankHomeSelectSubjectActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(SubjectTaskExtras.AfterTask.VALUE, picker.getIntExtra("QBANK_SELECT_SUBJECT_AFTER_TASK", -1));

        QBankHomeSelectSubjectActivity select = Robolectric.buildActivity(QBankHomeSelectSubjectActivity.class, picker).setup().get();
        ViewGroup content = select.findViewById(android.R.id.content);
        // The picker's rows are TextViews in a LinearLayout inside a ScrollView, and they are
        // reached by child index.
        LinearLayout rows = (LinearLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0);
        // Both rows for sku 5 are listed; index 1 is 经济法, so index 0 is subject 11.
        Await.until(() -> rows.getChildCount() == 2);
        assertEquals("经济法", ((TextView) rows.getChildAt(1)).getText().toString());
        // The count is saved so that the wait below detects the reload the pick causes.
        int before = host.refreshesFinished;
        rows.getChildAt(0).performClick();
        assertTrue(select.isFinishing());
        assertEquals(11, QBankFacade.getSubjectCode2());

        LinearLayout modules = activity.findViewById(R.id.qbank_ll_home_modules);
        Await.until(() -> host.refreshesFinished > before);
        assertEquals("会计实务", subject.getText().toString());
        // Index 1 shows 刷一刷, the second module of subject 11.
        assertEquals("刷一刷", ((TextView) modules.getChildAt(1)).getText().toString());
        assertTrue(host.refreshesFinished > before);
    }

    @Test
    public void subjectChangeAndHomeRefreshTogetherListEachModuleOnce() throws Exception {
        StubServer.start();
        QbankRoutes.SUBJECTS.add(row("sku", 5, "subjectCode", 13, "subjectName", "财务管理",
                "modules", Arrays.asList(row("moduleId", 1, "moduleName", "章节练习", "vipModule", false))));
        QBankFacade.setSkuCode2(5);
        QBankFacade.setSubjectCode2(13);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HostFragment host = new HostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        Await.until(() -> host.refreshesFinished == 1);
        QBankFacade.postSubjectChange();
        QBankFacade.postHomeRefresh();
        // Three finished refreshes: the first load and one for each posted event.
        Await.until(() -> host.refreshesFinished == 3);
        // A single child for a single module shows that the two reloads did not add rows twice.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.qbank_ll_home_modules)).getChildCount());
    }
}
