/*
 * Component that gives a RecordsActivity a SpecialAreaModel built on top of the app-wide
 * component. The Builder requires both a SpecialAreaModule and the SpecialAreaAppComponent.
 * initialize wraps the app component's model holder in a provider, builds four repository
 * providers from the module and that holder, and feeds all four into the view model factory. Every
 * provider is wrapped in DoubleCheck, so within one component the repositories and the view model
 * are created once and reused across inject calls. inject passes the view model to ViewModelBinder
 * instead of setting fields directly.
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
import com.evdanix.specialarea.view.activity.RecordsActivity;
import com.evdanix.specialarea.view.activity.ViewModelBinder;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")

public final class DaggerRecordsActivityComponent implements RecordsActivityComponent {

    /**
     * Bridge to the parent component: every repository obtains the model holder through this
     * field.
     */
    private ComponentModelProvider appComponentProvider;
    private Provider<SpecialAreaRepository> dataRepositoryProvider;
    private Provider<UserRepository> userRepositoryProvider;
    private Provider<CompareRepository> compareRepositoryProvider;
    private Provider<LogisticsRepository> logisticsRepositoryProvider;
    /**
     * One view model per component instance; building a new component gives a new view model.
     */
    private Provider<SpecialAreaModel> viewModelProvider;

    private DaggerRecordsActivityComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // This is built before the repository providers because each of them takes it as input.
        this.appComponentProvider = new ComponentModelProvider(builder.appComponent);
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
        // It depends on all four repository providers, so it has to be assigned last.
        this.viewModelProvider =
                DoubleCheck.provider(
                        SpecialAreaViewModelFactory.create(
                                builder.specialAreaModule, dataRepositoryProvider, userRepositoryProvider, compareRepositoryProvider, logisticsRepositoryProvider));
    }

    @Override
    public void inject(RecordsActivity instance) {
        injectRecordsActivity(instance);
    }

    private RecordsActivity injectRecordsActivity(RecordsActivity instance) {
        // get creates the view model on its first call and returns the same one afterwards, so
        // injecting twice binds a single instance.
        ViewModelBinder.bindViewModel(instance, viewModelProvider.get());
        return instance;
    }

    /**
     * Adapts the parent component's getModel to a Provider. It calls getModel on every get and
     * relies on the parent's DoubleCheck to return the same holder each time.
     */
    private static class ComponentModelProvider implements Provider<SpecialAreaModelHolder> {
        private final SpecialAreaAppComponent component;

        ComponentModelProvider(SpecialAreaAppComponent component) {
            this.component = component;
        }

        @Override
        public SpecialAreaModelHolder get() {
            // A null holder is rejected here, at first use, instead of being passed on into a
            // repository.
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
         * Unlike the app component's builder, neither input has a default. Both must be set, or
         * build throws IllegalStateException.
         */
        public RecordsActivityComponent build() {
            if (specialAreaModule == null) {
                throw new IllegalStateException(SpecialAreaModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(SpecialAreaAppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerRecordsActivityComponent(this);
        }

        /**
         * Both setters reject null immediately and return the builder so calls can be chained.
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
