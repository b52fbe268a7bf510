package com.evdanix.qbankbase.ui.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evdanix.qbankbase.dao.DaoManager;

/**
 * Registered by the host application: the question-bank database is opened by the time the first
 * activity is created, even if the host never switched the server.
 */
public class QBankLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        DaoManager.getInstance(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
