package duia.living.sdk.core.base;

import android.view.View;

/**
 * Callbacks shared by the living SDK's views.
 */
public interface BaseViewImpl {
    interface OnClickListener {
        void onClick(View view);
    }

    interface DoSomeThingDelay {
        void onDelay(Long aLong);
    }
}
