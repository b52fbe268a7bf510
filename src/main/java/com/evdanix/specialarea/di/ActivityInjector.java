/*
 * Builds a RecordsActivityComponent on top of the app component and injects a RecordsActivity; any
 * other activity passes through untouched. App.init must have run first, because the app component
 * is read from App's static field.
 */
package com.evdanix.specialarea.di;

import android.app.Activity;

import com.evdanix.specialarea.App;
import com.evdanix.specialarea.di.component.view.DaggerRecordsActivityComponent;
import com.evdanix.specialarea.di.module.view.SpecialAreaModule;
import com.evdanix.specialarea.view.activity.RecordsActivity;

/**
 * Injects the activities of the special area that have a component; the others need nothing.
 */
public class ActivityInjector {
    public static void inject(Activity activity) {
        if (activity instanceof RecordsActivity) {
            // A fresh component is built on every call, so ActivityScope bindings live exactly as
            // long as this one injection.
            DaggerRecordsActivityComponent.builder()
                    .appComponent(App.getAppComponent())
                    .specialAreaModule(new SpecialAreaModule(activity.getApplication()))
                    .build()
                    .inject((RecordsActivity) activity);
        }
    }
}
