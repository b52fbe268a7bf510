package com.evdanix.ssx.course.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the module's fragments: inflates getLayoutId(), then sets up the view model before the
 * views, because initView may already start loading through it.
 */
public abstract class PysunBaseFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        initView(view);
    }

    protected void initView(View view) {
    }

    public void initViewModel() {
    }
}
