/*
 * Dagger factory for CompareRepository: each get takes the SpecialAreaModelHolder from its
 * provider and calls SpecialAreaModule.provideCompareRepository with it, which wraps that holder
 * in a new repository.
 */
package com.evdanix.specialarea.di.module.view;

import com.evdanix.specialarea.model.SpecialAreaModelHolder;
import com.evdanix.specialarea.model.remote.repository.CompareRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompareRepositoryFactory implements Factory<CompareRepository> {
    private final SpecialAreaModule module;
    private final Provider<SpecialAreaModelHolder> modelProvider;

    public CompareRepositoryFactory(SpecialAreaModule module, Provider<SpecialAreaModelHolder> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public CompareRepository get() {
        // get itself stores nothing, so it makes a new repository on each call; a null one throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideCompareRepository(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CompareRepositoryFactory create(SpecialAreaModule module, Provider<SpecialAreaModelHolder> modelProvider) {
        return new CompareRepositoryFactory(module, modelProvider);
    }
}
