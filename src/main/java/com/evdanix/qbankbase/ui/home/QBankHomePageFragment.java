/*
 * Shows the chosen subject's modules as one text row each, reloading on every resume and, while
 * started, on two event-bus messages. Each load ends in finishRefresh on every path (no subject,
 * success, failure), so a parent implementing RefreshCallback can stop its refresh indicator. Sku,
 * subject code and name come from QBankFacade, where subject code 0 is treated as none chosen.
 */
package com.evdanix.qbankbase.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.manager.QBankFacade;
import com.evdanix.qbankbase.manager.SubjectApi;
import com.evdanix.qbankbase.manager.SubjectTaskExtras;
import com.evdanix.qbankbase.observer.BaseObserver2;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The question-bank home: the current sku's subject and its modules. It reloads on resume and on
 * the home-refresh and subject-change messages, then tells the host fragment (a RefreshCallback) to end
 * its pull-to-refresh. With no subject chosen, a tap on the title opens the subject picker.
 */
public class QBankHomePageFragment extends QbankBaseFragment {

    /**
     * The parent fragment implements this, not the activity: finishRefresh looks only at
     * getParentFragment.
     */
    public interface RefreshCallback {
        void finishRefresh();
    }

    private TextView tvSubject;
    private LinearLayout llModules;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qbank_fragment_home_page, container, false);
        tvSubject = view.findViewById(R.id.qbank_tv_home_subject);
        llModules = view.findViewById(R.id.qbank_ll_home_modules);
        tvSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QBankHomeSelectSubjectActivity.class);
                // The picker compares this extra with SubjectTaskExtras.REFRESH_HOME to decide
                // whether to post a home refresh after a pick.
                intent.putExtra("QBANK_SELECT_SUBJECT_AFTER_TASK", SubjectTaskExtras.AfterTask.VALUE);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so messages posted while stopped are missed;
        // the load in onResume covers them on return.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMsg msg) {
        // A pick in the picker posts a subject change and may also post a home refresh, and then
        // load runs twice.
        if (msg.eventCode == EventMsg.HOME_REFRESH_MSG_CODE || msg.eventCode == EventMsg.SUBJECT_CHANGE_MSG_CODE) {
            load();
        }
    }

    private void load() {
        llModules.removeAllViews();
        if (QBankFacade.getSubjectCode2() == 0) {
            tvSubject.setText(R.string.qbank_home_choose_subject);
            finishRefresh();
            return;
        }
        tvSubject.setText(QBankFacade.getSubjectName2());
        new SubjectApi().getHomeSubjectList(this, QBankFacade.getSkuCode2(), QBankFacade.getSubjectCode2(), 1,
                new BaseObserver2<ASList<Subject>>(this) {
                    @Override
                    public void onSuccess(ASList<Subject> subjects) {
                        // Cleared again because two loads can be in flight (resume plus a
                        // message); without this the rows of both replies would stack.
                        llModules.removeAllViews();
                        if (subjects != null && subjects.getAs() != null && !subjects.getAs().isEmpty()) {
                            // Only the first subject in the reply supplies modules; any others are
                            // ignored.
                            for (Subject.Module module : subjects.getAs().get(0).getModules()) {
                                TextView row = new TextView(mContext);
                                row.setText(module.getModuleName());
                                llModules.addView(row);
                            }
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(int code, String msg, String detail) {
                        super.onFailure(code, msg, detail);
                        finishRefresh();
                    }
                });
    }

    private void finishRefresh() {
        // Outside a parent fragment getParentFragment is null, the instanceof check is false and
        // nothing is called.
        if (getParentFragment() instanceof RefreshCallback) {
            ((RefreshCallback) getParentFragment()).finishRefresh();
        }
    }
}
