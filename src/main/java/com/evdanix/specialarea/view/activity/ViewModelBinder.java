/*
 * Hands a SpecialAreaModel to a RecordsActivity by writing its viewmodel field directly.
 */
package com.evdanix.specialarea.view.activity;

import com.evdanix.specialarea.ViewModel.SpecialAreaModel;

public final class ViewModelBinder {
    public static void bindViewModel(RecordsActivity activity,
            SpecialAreaModel viewModel) {
        activity.viewmodel = viewModel;
    }

}
