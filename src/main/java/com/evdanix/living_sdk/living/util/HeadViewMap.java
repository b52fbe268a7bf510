package com.evdanix.living_sdk.living.util;

import com.evdanix.living_sdk.R;

/**
 * Avatars of the old live room: the picture shown for a sender whose own avatar can't be loaded.
 */
public class HeadViewMap {
    private static final HeadViewMap INSTANCE = new HeadViewMap();

    public static HeadViewMap getInstence() {
        return INSTANCE;
    }

    public Object getImage(String name) {
        return R.drawable.lv_icon_defaulthead;
    }
}
