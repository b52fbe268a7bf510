/*
 * Base activity that runs dependency injection right after the platform onCreate and reports its
 * own LifecycleRegistry as its lifecycle. The only transition made here is to CREATED when state
 * is saved.
 */
package com.evdanix.specialarea.view.activity;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.evdanix.specialarea.di.ActivityInjector;

public class BaseActivity extends FragmentActivity
        implements LifecycleOwner {
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so injected fields are not yet set while the superclass
        // creates the activity.
        ActivityInjector.inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Marked before saving, so observers of this lifecycle drop to CREATED at that point.
        mLifecycleRegistry.markState(Lifecycle.State.CREATED);
        super.onSaveInstanceState(outState);
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

}
