/*
 * Tests the delete offer on SpecialLogisticsView. card parses a MailListBean with Gson, using
 * courier number SF9, the given status and an empty data list, and passes it to initData. A signed
 * parcel shows the delete icon and a prompt only once: cancelling the prompt stores the encoded
 * courier number in LogisticsStorage under the plain number. A parcel still in transit shows
 * neither the icon nor the prompt.
 */
package com.evdanix.specialarea.view.widget.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evdanix.specialarea.R;
import com.evdanix.specialarea.model.bean.UserLogsticsBean;
import com.evdanix.specialarea.util.LogisticsStorage;
import com.evdanix.specialarea.util.StringEncoder;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SpecialLogisticsViewTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private SpecialLogisticsView card(String status) {
        UserLogsticsBean.MailListBean mail = new Gson().fromJson(
                "{\"id\":9,\"courierNum\":\"SF9\",\"status\":\"" + status + "\",\"data\":[]}", UserLogsticsBean.MailListBean.class);
        SpecialLogisticsView view = new SpecialLogisticsView(activity);
        // Only the mail bean is passed; the other three arguments are null.
        view.initData(null, mail, null, null);
        return view;
    }

    @Test
    public void aSignedParcelIsOfferedForDeletionOnceThenRemembered() {
        SpecialLogisticsView view = card("已签收");
        assertEquals(View.VISIBLE, view.findViewById(R.id.img_delete).getVisibility());

        view.showSignInDialog(true);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.btn_cancel).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(StringEncoder.encode("SF9"), LogisticsStorage.getInstance(activity).get("SF9", ""));

        view.showSignInDialog(true);
        // The latest dialog is still the earlier prompt, so the second call opened nothing new.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aParcelOnItsWayIsNotOfferedForDeletion() {
        SpecialLogisticsView view = card("运输中");
        assertEquals(View.GONE, view.findViewById(R.id.img_delete).getVisibility());
        view.showSignInDialog(true);
        // Null means that no dialog has been shown at all during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
