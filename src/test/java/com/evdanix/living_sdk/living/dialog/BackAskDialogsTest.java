/*
 * Covers two back-confirmation dialogs of the live SDK: the fragment-based NewBackAskDialog and
 * the older Dialog-based BackAskDialog. One Calls recorder implements both listener interfaces and
 * stores the name of each callback in order, so each test checks that exactly one expected action
 * fired. showNew writes the online mode value first, then shows the dialog and idles the main
 * looper so its view exists. The rows that show depend on that mode and on the class-share flag.
 */
package com.evdanix.living_sdk.living.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evdanix.living_sdk.R;
import com.evdanix.onlineconfig.api.OnlineConfigManager;

import duia.living.sdk.core.helper.common.ApplicationsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackAskDialogsTest {

    /**
     * A test passes only if this list holds exactly the one expected name, so a tap that fired two
     * callbacks would fail.
     */
    private static class Calls implements NewBackAskDialog.OnOperatorListener, BackAskDialog.OnOperatorListener {
        final List<String> names = new ArrayList<>();
        public void leave() { names.add("leave"); }
        public void pingfen() { names.add("pingfen"); }
        public void askTeacher() { names.add("askTeacher"); }
        public void goPunchCard() { names.add("goPunchCard"); }
        public void goOn() { names.add("goOn"); }
        public void backSure() { names.add("backSure"); }
    }

    private NewBackAskDialog showNew(FragmentActivity activity, Calls calls, boolean isShowClassShare, String xnMode) {
        // The dialog reads the online value through the SDK's Application handle, which keeps the
        // first test's Application, so the value is written there.
        ApplicationsHelper.context().getSharedPreferences(OnlineConfigManager.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString("livingXN_Mode", xnMode).commit();
        // The last setParameter argument is the class-share flag; when it is true the punch-card
        // row shows and can be tapped.
        NewBackAskDialog dialog = NewBackAskDialog.getInstance()
                .setParameter(activity, false, true, isShowClassShare).setTitleTv("要走了吗");
        dialog.setOnOperatorListener(calls);
        // The tag is used later to look the dialog up in the fragment manager.
        dialog.show(activity.getSupportFragmentManager(), "back");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void leaveTapReachesTheListenerAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Calls calls = new Calls();
        NewBackAskDialog dialog = showNew(activity, calls, false, "0");
        View root = dialog.getView();
        assertEquals("要走了吗", ((android.widget.TextView) root.findViewById(R.id.tv_title_show)).getText().toString());
        // With mode "0" and no class share, the ask-teacher row is shown and the punch-card row is
        // hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_advisory_teacher).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_punchcard).getVisibility());

        root.findViewById(R.id.tv_leave_living).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("leave"), calls.names);
        // A null lookup by tag proves that the leave tap also dismissed the dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("back"));
    }

    @Test
    public void onlineModeOneHidesAskTeacherAndClassShareShowsPunchCard() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Calls calls = new Calls();
        View root = showNew(activity, calls, true, "1").getView();
        // Mode "1" hides both the ask-teacher row and the rating row.
        assertEquals(View.GONE, root.findViewById(R.id.ll_advisory_teacher).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rl_pingfen).getVisibility());

        root.findViewById(R.id.ll_punchcard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("goPunchCard"), calls.names);
    }

    @Test
    public void olderDialogGoOnTapClosesAndCallsBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Calls calls = new Calls();
        // All three flags are false; with these values the ask view is GONE.
        BackAskDialog dialog = new BackAskDialog(activity, false, false, false);
        dialog.setOnOperatorListener(calls);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialog.findViewById(R.id.view_ask).getVisibility());

        dialog.findViewById(R.id.view_goon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("goOn"), calls.names);
    }
}
