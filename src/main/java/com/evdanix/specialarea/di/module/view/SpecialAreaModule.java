/*
 * Activity-scoped bindings for the special area pages: four repositories, each wrapping the
 * SpecialAreaModelHolder, and a SpecialAreaModel view model that receives all four. The module
 * holds the Application because the view model's constructor needs it, so the module must be
 * created by hand, as ActivityInjector does, and passed to the component builder.
 */
package com.evdanix.specialarea.di.module.view;

import android.app.Application;

import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.model.SpecialAreaModelHolder;
import com.evdanix.specialarea.model.remote.repository.CompareRepository;
import com.evdanix.specialarea.model.remote.repository.LogisticsRepository;
import com.evdanix.specialarea.model.remote.repository.SpecialAreaRepository;
import com.evdanix.specialarea.model.remote.repository.UserRepository;
import com.evdanix.specialarea.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Page-level bindings: the repositories over the app's data model, and the view model that uses
 * them.
 */
@Module
public class SpecialAreaModule {
    /**
     * Used only to construct the view model; the repositories never receive it.
     */
    private final Application application;

    public SpecialAreaModule(Application application) {
        this.application = application;
    }

    @ActivityScope
    @Provides
    SpecialAreaRepository provideSpecialAreaRepository(SpecialAreaModelHolder model) {
        return new SpecialAreaRepository(model);
    }

    @ActivityScope
    @Provides
    UserRepository provideUserRepository(SpecialAreaModelHolder model) {
        return new UserRepository(model);
    }

    @ActivityScope
    @Provides
    CompareRepository provideCompareRepository(SpecialAreaModelHolder model) {
        return new CompareRepository(model);
    }

    @ActivityScope
    @Provides
    LogisticsRepository provideLogisticsRepository(SpecialAreaModelHolder model) {
        return new LogisticsRepository(model);
    }

    @ActivityScope
    @Provides
    SpecialAreaModel provideViewModel(SpecialAreaRepository dataRepository, UserRepository userRepository,
                                      CompareRepository compareRepository, LogisticsRepository logisticsRepository) {
        // The repositories are assigned as fields after construction, so they are still null while
        // the SpecialAreaModel constructor runs, and code in that constructor cannot use them.
        SpecialAreaModel viewModel = new SpecialAreaModel(application);
        viewModel.dataRepository = dataRepository;
        viewModel.userRepository = userRepository;
        viewModel.compareRepository = compareRepository;
        viewModel.logisticsRepository = logisticsRepository;
        return viewModel;
    }
}
