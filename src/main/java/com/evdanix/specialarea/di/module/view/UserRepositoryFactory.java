/*
 * Dagger factory for UserRepository: each get takes the SpecialAreaModelHolder from its provider
 * and calls SpecialAreaModule.provideUserRepository, which wraps that holder in a new repository.
 */
package com.evdanix.specialarea.di.module.view;

import com.evdanix.specialarea.model.SpecialAreaModelHolder;
import com.evdanix.specialarea.model.remote.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory<UserRepository> {
    private final SpecialAreaModule module;
    private final Provider<SpecialAreaModelHolder> modelProvider;

    public UserRepositoryFactory(SpecialAreaModule module, Provider<SpecialAreaModelHolder> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public UserRepository get() {
        // No instance is kept here, so every call makes another repository; a null one throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideUserRepository(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UserRepositoryFactory create(SpecialAreaModule module, Provider<SpecialAreaModelHolder> modelProvider) {
        return new UserRepositoryFactory(module, modelProvider);
    }
}
