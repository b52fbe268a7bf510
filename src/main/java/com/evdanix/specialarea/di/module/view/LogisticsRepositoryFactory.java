/*
 * Dagger factory for LogisticsRepository: each get takes the SpecialAreaModelHolder from its
 * provider and passes it to SpecialAreaModule.provideLogisticsRepository, which wraps that holder
 * in a new repository.
 */
package com.evdanix.specialarea.di.module.view;

import com.evdanix.specialarea.model.SpecialAreaModelHolder;
import com.evdanix.specialarea.model.remote.repository.LogisticsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LogisticsRepositoryFactory implements Factory<LogisticsRepository> {
    private final SpecialAreaModule module;
    private final Provider<SpecialAreaModelHolder> modelProvider;

    public LogisticsRepositoryFactory(SpecialAreaModule module, Provider<SpecialAreaModelHolder> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public LogisticsRepository get() {
        // No instance is kept here, so each call builds another repository; a null one throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideLogisticsRepository(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LogisticsRepositoryFactory create(SpecialAreaModule module, Provider<SpecialAreaModelHolder> modelProvider) {
        return new LogisticsRepositoryFactory(module, modelProvider);
    }
}
