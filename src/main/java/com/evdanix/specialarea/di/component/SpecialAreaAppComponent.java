/*
 * Singleton-scoped Dagger root of the special area, built from AppModule plus the Application
 * bound through its builder.
 */
package com.evdanix.specialarea.di.component;

import android.app.Application;

import com.evdanix.specialarea.App;
import com.evdanix.specialarea.di.module.app.AppModule;
import com.evdanix.specialarea.model.SpecialAreaModelHolder;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * 专区的应用级注入组件
 */
@Singleton
@Component(modules = AppModule.class)
public interface SpecialAreaAppComponent {

    void inject(App app);

    /**
     * Provision method that lets dependent components such as RecordsActivityComponent reach the
     * model holder, since they see only types exposed here.
     */
    SpecialAreaModelHolder getModel();

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        SpecialAreaAppComponent build();
    }
}
