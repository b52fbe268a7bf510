package com.evdanix.specialarea;

import android.app.Application;

import com.evdanix.specialarea.di.component.DaggerSpecialAreaAppComponent;
import com.evdanix.specialarea.di.component.SpecialAreaAppComponent;
import com.evdanix.specialarea.util.AppConfig;

/**
 * Sets the special area up from the host application: the context the module reads and the app
 * component that the page and activity components depend on.
 */
public class App {
    private static SpecialAreaAppComponent appComponent;

    public void init(Application application) {
        ContextHolder.context = application;
        AppConfig.getInstance().setContext(application);
        appComponent = DaggerSpecialAreaAppComponent.builder().application(application).build();
        appComponent.inject(this);
    }

    public static SpecialAreaAppComponent getAppComponent() {
        return appComponent;
    }
}
