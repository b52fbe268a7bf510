/*
 * Writes the given view model into the fragment's package-private field, replacing any earlier
 * one.
 */
package com.evdanix.specialarea.view.fragment;

import com.evdanix.specialarea.ViewModel.SpecialAreaModel;

public final class FragmentViewModelBinder {
    public static void bindViewModel(SpecialAreaMainFragment fragment, SpecialAreaModel viewModel) {
        fragment.viewModel = viewModel;
    }
}
