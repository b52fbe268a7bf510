/*
 * Dagger factory for SpecialAreaModel: each get pulls the four repositories from their providers
 * and hands them to SpecialAreaModule.provideViewModel. That method builds the view model over the
 * module's Application and stores the repositories in its fields. Whether the view model shares
 * repository instances with other injected objects depends on the providers passed in; under
 * ActivityScope each repository exists once per component.
 */
package com.evdanix.specialarea.di.module.view;

import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.model.remote.repository.CompareRepository;
import com.evdanix.specialarea.model.remote.repository.LogisticsRepository;
import com.evdanix.specialarea.model.remote.repository.SpecialAreaRepository;
import com.evdanix.specialarea.model.remote.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpecialAreaViewModelFactory implements Factory<SpecialAreaModel> {
    private final SpecialAreaModule module;
    private final Provider<SpecialAreaRepository> dataRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<CompareRepository> compareRepositoryProvider;
    private final Provider<LogisticsRepository> logisticsRepositoryProvider;

    /**
     * The parameters follow provideViewModel's order: data, user, compare, logistics. They all
     * have distinct types, so a swapped pair fails to compile, but keep the order when a parameter
     * is added.
     */
    public SpecialAreaViewModelFactory(SpecialAreaModule module, Provider<SpecialAreaRepository> dataRepositoryProvider,
                                       Provider<UserRepository> userRepositoryProvider, Provider<CompareRepository> compareRepositoryProvider,
                                       Provider<LogisticsRepository> logisticsRepositoryProvider) {
        this.module = module;
        this.dataRepositoryProvider = dataRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.compareRepositoryProvider = compareRepositoryProvider;
        this.logisticsRepositoryProvider = logisticsRepositoryProvider;
    }

    @Override
    public SpecialAreaModel get() {
        // The providers are asked in that same order. Each call builds a new view model, and a
        // null one throws NullPointerException.
        return Preconditions.checkNotNull(module.provideViewModel(dataRepositoryProvider.get(), userRepositoryProvider.get(),
                compareRepositoryProvider.get(), logisticsRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut for the constructor with the same five arguments.
     */
    public static SpecialAreaViewModelFactory create(SpecialAreaModule module, Provider<SpecialAreaRepository> dataRepositoryProvider,
                                                     Provider<UserRepository> userRepositoryProvider, Provider<CompareRepository> compareRepositoryProvider,
                                                     Provider<LogisticsRepository> logisticsRepositoryProvider) {
        return new SpecialAreaViewModelFactory(module, dataRepositoryProvider, userRepositoryProvider, compareRepositoryProvider, logisticsRepositoryProvider);
    }
}
