package com.evdanix.living_sdk.living.ui.control.click;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.evdanix.living_sdk.living.view.CustomGSPPT;
import com.evdanix.living_sdk.living.view.InputMethodLayout_living;

/**
 * Lays the old live room out for an orientation (given by the room's subclass).
 */
public interface DuiaChooseInterface {
    void configureImpl(Activity activity, int orientation, RelativeLayout livingVideo, CustomGSPPT dragGroup,
                       String funcString, int height, InputMethodLayout_living allViewGroup);
}
