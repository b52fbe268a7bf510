/*
 * Activity-scoped component that takes the model holder from SpecialAreaAppComponent and the
 * repositories and view model from SpecialAreaModule; that module takes an Application, so it must
 * be handed to the builder.
 */
package com.evdanix.specialarea.di.component.view;

import com.evdanix.specialarea.di.component.SpecialAreaAppComponent;
import com.evdanix.specialarea.di.module.view.SpecialAreaModule;
import com.evdanix.specialarea.scope.ActivityScope;
import com.evdanix.specialarea.view.activity.RecordsActivity;

import dagger.Component;

/**
 * 学习记录页的注入组件
 */
@ActivityScope
@Component(
        dependencies = SpecialAreaAppComponent.class,
        modules = SpecialAreaModule.class)
public interface RecordsActivityComponent {

    void inject(RecordsActivity instance);
}
