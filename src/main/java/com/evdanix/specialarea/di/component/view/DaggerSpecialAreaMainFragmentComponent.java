/*
 * Builds the SpecialAreaMainComponent that gives the area's main fragment its SpecialAreaModel.
 * The view model depends on four repositories, and each repository depends on the model holder
 * taken from the parent SpecialAreaAppComponent. The parent and a SpecialAreaModule must both be
 * given to the Builder. initialize wires the holder bridge first, then the repositories, then the
 * view model, each cached by DoubleCheck for this component's lifetime. inject hands the cached
 * view model to FragmentViewModelBinder.
 */
package com.evdanix.specialarea.di.component.view;

import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.di.component.SpecialAreaAppComponent;
import com.evdanix.specialarea.di.module.view.CompareRepositoryFactory;
import com.evdanix.specialarea.di.module.view.LogisticsRepositoryFactory;
import com.evdanix.specialarea.di.module.view.SpecialAreaModule;
import com.evdanix.specialarea.di.module.view.SpecialAreaRepositoryFactory;
import com.evdanix.specialarea.di.module.view.SpecialAreaViewModelFactory;
import com.evdanix.specialarea.di.module.view.UserRepositoryFactory;
import com.evdanix.specialarea.model.remote.repository.CompareRepository;
import com.evdanix.specialarea.model.remote.repository.LogisticsRepository;
import com.evdanix.specialarea.model.remote.repository.SpecialAreaRepository;
import com.evdanix.specialarea.model.remote.repository.UserRepository;
import com.evdanix.specialarea.model.SpecialAreaModelHolder;
import com.evdanix.specialarea.view.fragment.FragmentViewModelBinder;
import com.evdanix.specialarea.view.fragment.SpecialAreaMainFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerSpecialAreaMainFragmentComponent implements SpecialAreaMainComponent {

    /**
     * Every repository provider reads the parent's model holder through this single bridge.
     */
    private ComponentModelProvider appComponentProvider;
    private Provider<SpecialAreaRepository> dataRepositoryProvider;
    private Provider<UserRepository> userRepositoryProvider;
    private Provider<CompareRepository> compareRepositoryProvider;
    private Provider<LogisticsRepository> logisticsRepositoryProvider;
    /**
     * Cached per component, so every fragment injected by one component shares the same view
     * model.
     */
    private Provider<SpecialAreaModel> viewModelProvider;

    private DaggerSpecialAreaMainFragmentComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder(){
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Created first because the repository factories below take it as an argument.
        this.appComponentProvider =
                new ComponentModelProvider(builder.appComponent);
        this.dataRepositoryProvider =
                DoubleCheck.provider(
                        SpecialAreaRepositoryFactory.create(builder.specialAreaModule, appComponentProvider));
        this.userRepositoryProvider =
                DoubleCheck.provider(
                        UserRepositoryFactory.create(builder.specialAreaModule, appComponentProvider));
        this.compareRepositoryProvider =
                DoubleCheck.provider(
                        CompareRepositoryFactory.create(builder.specialAreaModule, appComponentProvider));
        this.logisticsRepositoryProvider =
                DoubleCheck.provider(
                        LogisticsRepositoryFactory.create(builder.specialAreaModule, appComponentProvider));
        // Needs all four repository providers, so it must be assigned after them.
        this.viewModelProvider =
                DoubleCheck.provider(
                        SpecialAreaViewModelFactory.create(
                                builder.specialAreaModule, dataRepositoryProvider, userRepositoryProvider, compareRepositoryProvider, logisticsRepositoryProvider));
    }

    @Override
    public void inject(SpecialAreaMainFragment instance) {
        injectSpecialAreaMainFragment(instance);
    }

    private SpecialAreaMainFragment injectSpecialAreaMainFragment(SpecialAreaMainFragment instance) {
        // The first get builds the view model and its repositories, and later calls reuse the same
        // objects.
        FragmentViewModelBinder.bindViewModel(instance, viewModelProvider.get());
        return instance;
    }

    /**
     * Each get asks the parent component again, so the holder's lifetime follows the parent's
     * caching, not this component's.
     */
    private static class ComponentModelProvider  implements Provider<SpecialAreaModelHolder> {
        private final SpecialAreaAppComponent component;

        ComponentModelProvider(SpecialAreaAppComponent component) {
            this.component = component;
        }

        @Override
        public SpecialAreaModelHolder get() {
            // Fails fast with a NullPointerException if the parent returns no holder.
            return Preconditions.checkNotNull(
                    component.getModel(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private SpecialAreaModule specialAreaModule;
        private SpecialAreaAppComponent appComponent;

        private Builder() {
        }

        /**
         * Both dependencies are mandatory here, and there is no fallback module.
         */
        public SpecialAreaMainComponent build() {
            if (specialAreaModule == null) {
                throw new IllegalStateException(SpecialAreaModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(SpecialAreaAppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSpecialAreaMainFragmentComponent(this);
        }

        /**
         * Null is rejected at the setter, so build only has to check for unset values.
         */
        public Builder specialAreaModule(SpecialAreaModule specialAreaModule) {
            this.specialAreaModule = Preconditions.checkNotNull(specialAreaModule);
            return this;
        }

        public Builder appComponent(SpecialAreaAppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
