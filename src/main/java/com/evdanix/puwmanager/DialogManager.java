/*
 * Shows a dialog fragment under a tag. If the manager already holds a DialogFragment with that tag
 * and FragmentUtil.isShownByMe returns true for it, the type code is logged and nothing is shown.
 */
package com.evdanix.puwmanager;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evdanix.puwmanager.fragment.FragmentUtil;
import com.tencent.mars.xlog.Log;

/**
 * Shows the app's popups; a popup whose tag is already showing is not shown twice.
 */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void show(FragmentManager fragmentManager, DialogFragment dialogFragment, String tag, int typeCode) {
        // Only the tag is compared, so two different dialogs using one tag block each other.
        Fragment shown = fragmentManager.findFragmentByTag(tag);
        if (shown instanceof DialogFragment && new FragmentUtil().isShownByMe((DialogFragment) shown)) {
            Log.e("DialogManager", "already showing, type = " + typeCode);
            return;
        }
        dialogFragment.show(fragmentManager, tag);
    }
}
