/*
 * Lists the sku's subjects as tappable rows. A tap and the default-on-back path both go through
 * choose, which stores the code and name in QBankFacade, posts a subject change and closes the
 * screen. The list is kept in a field so onBackPressed can fall back to its first entry.
 */
package com.evdanix.qbankbase.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.manager.QBankFacade;
import com.evdanix.qbankbase.manager.SubjectApi;
import com.evdanix.qbankbase.manager.SubjectTaskExtras;
import com.evdanix.qbankbase.observer.BaseObserver2;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.List;

/**
 * Subject picker of the current sku. A pick becomes the current subject; with after-task
 * REFRESH_HOME the home page is asked to reload. With QBANK_SELECT_SUBJECT_SET_DEFAULT_ENABLE,
 * leaving without a pick while no subject is set takes the first one.
 */
public class QBankHomeSelectSubjectActivity extends RxActivity {

    private LinearLayout llSubjects;
    /**
     * Stays null until the request succeeds with a list; onBackPressed relies on that to skip the
     * default pick.
     */
    private List<Subject> subjects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        llSubjects = new LinearLayout(this);
        llSubjects.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(llSubjects);
        setContentView(scrollView);
        new SubjectApi().getHomeSubjectList(this, QBankFacade.getSkuCode2(), 0, 1, new BaseObserver2<ASList<Subject>>() {
            @Override
            public void onSuccess(ASList<Subject> list) {
                // A null reply passes null on and leaves the screen empty.
                showSubjects(list == null ? null : list.getAs());
            }
        });
    }

    private void showSubjects(List<Subject> list) {
        subjects = list;
        if (list == null) {
            return;
        }
        for (final Subject subject : list) {
            TextView row = new TextView(this);
            row.setText(subject.getSubjectName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(subject);
                }
            });
            llSubjects.addView(row);
        }
    }

    private void choose(Subject subject) {
        QBankFacade.setSubjectCode2(subject.getSubjectCode());
        QBankFacade.setSubjectName2(subject.getSubjectName());
        QBankFacade.postSubjectChange();
        // Without the extra the default RETURN is used, so only an explicit REFRESH_HOME posts the
        // extra refresh.
        if (getIntent().getIntExtra("QBANK_SELECT_SUBJECT_AFTER_TASK", SubjectTaskExtras.RETURN) == SubjectTaskExtras.REFRESH_HOME) {
            QBankFacade.postHomeRefresh();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // All four must hold: flag set, no current subject (code 0), list loaded and not empty.
        // Otherwise back behaves as usual.
        if (getIntent().getBooleanExtra("QBANK_SELECT_SUBJECT_SET_DEFAULT_ENABLE", false)
                && QBankFacade.getSubjectCode2() == 0 && subjects != null && !subjects.isEmpty()) {
            // choose finishes the activity, so super.onBackPressed is skipped.
            choose(subjects.get(0));
            return;
        }
        super.onBackPressed();
    }
}
