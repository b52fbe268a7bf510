/*
 * Dagger factory for SpecialAreaRepository: each get takes the SpecialAreaModelHolder from its
 * provider and calls SpecialAreaModule.provideSpecialAreaRepository with it; the result later
 * becomes the view model's dataRepository.
 */
package com.evdanix.specialarea.di.module.view;

import com.evdanix.specialarea.model.SpecialAreaModelHolder;
import com.evdanix.specialarea.model.remote.repository.SpecialAreaRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpecialAreaRepositoryFactory implements Factory<SpecialAreaRepository> {
    private final SpecialAreaModule module;
    private final Provider<SpecialAreaModelHolder> modelProvider;

    public SpecialAreaRepositoryFactory(SpecialAreaModule module, Provider<SpecialAreaModelHolder> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public SpecialAreaRepository get() {
        // Nothing is cached in this class, so each call makes a new repository; a null one throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideSpecialAreaRepository(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SpecialAreaRepositoryFactory create(SpecialAreaModule module, Provider<SpecialAreaModelHolder> modelProvider) {
        return new SpecialAreaRepositoryFactory(module, modelProvider);
    }
}
