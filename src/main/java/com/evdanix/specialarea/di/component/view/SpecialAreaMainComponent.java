/*
 * Component interface for the area's main fragment. It draws on SpecialAreaAppComponent and
 * SpecialAreaModule, is bound to ActivityScope, and is implemented by
 * DaggerSpecialAreaMainFragmentComponent.
 */
package com.evdanix.specialarea.di.component.view;

import com.evdanix.specialarea.di.component.SpecialAreaAppComponent;
import com.evdanix.specialarea.di.module.view.SpecialAreaModule;
import com.evdanix.specialarea.scope.ActivityScope;
import com.evdanix.specialarea.view.fragment.SpecialAreaMainFragment;

import dagger.Component;

/**
 *
 * 专区首页的注入组件
 */
@ActivityScope
@Component(
        dependencies = SpecialAreaAppComponent.class,
        modules = SpecialAreaModule.class)
public interface SpecialAreaMainComponent {

    /**
     * Binds the component's view model into the given fragment.
     */
    void inject(SpecialAreaMainFragment instance);

}
