/*
 * Reads, by reflection, the private mShownByMe flag of the support-library DialogFragment that the
 * given dialog extends. It walks up the class chain to that ancestor, reads the field from the
 * given instance, and returns false after logging if the field is missing or cannot be read.
 */
package com.evdanix.puwmanager.fragment;

import android.support.v4.app.DialogFragment;

import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;

public class FragmentUtil {
    public boolean isShownByMe(DialogFragment dialogFragment) {
        Class<?> cls = dialogFragment.getClass().getSuperclass();
        Log.e("FragmentUtil", "simpleName = " + cls.getSimpleName());
        // The match is by simple name only, so the first ancestor named DialogFragment is used.
        // The walk starts at the superclass, not at the dialog's own class.
        while (!cls.getSimpleName().equals(DialogFragment.class.getSimpleName())) {
            cls = cls.getSuperclass();
            Log.e("FragmentUtil", "superclass.getSuperclass = " + cls.getSimpleName());
        }
        try {
            Field declaredField = cls.getDeclaredField("mShownByMe");
            // The field is private, so access must be opened before get() can read it.
            declaredField.setAccessible(true);
            Log.e("FragmentUtil", "fragmentByTag is mShownByMe = " + declaredField.getName());
            // The boxed value is unboxed. The result is true only when the stored flag is true.
            boolean shownByMe = (Boolean) declaredField.get(dialogFragment);
            Log.e("FragmentUtil", "fragmentByTag is mShownByMe = " + shownByMe);
            return shownByMe;
        } catch (NoSuchFieldException e) {
            Log.e("FragmentUtil", "fragmentByTag is NoSuchFieldException = " + android.util.Log.getStackTraceString(e));
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("FragmentUtil", "fragmentByTag is IllegalAccessException = " + android.util.Log.getStackTraceString(e));
        }
        return false;
    }
}
