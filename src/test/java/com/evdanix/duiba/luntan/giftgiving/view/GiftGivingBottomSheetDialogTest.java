/*
 * Follows a gift from a user's page to the server. The test opens another user's page, opens the
 * gift dialog, waits for the balance and the gift pager, picks the second gift and confirms. It
 * then checks that the dialog closed, that the giver's points went down and that the receiver has
 * the gift recorded. The current user (555) and the page's user (1003) come from setUp and from
 * the start intent.
 */
package com.evdanix.duiba.luntan.giftgiving.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topiclist.ui.activity.OtherPersionPageActivity;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubserver.ForumWriteRoutes;
import stubserver.Await;
import stubserver.StubServer;
import testsupport.JvmFresco;

@RunWith(RobolectricTestRunner.class)
public class GiftGivingBottomSheetDialogTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ApiEnvHelper.INSTANCE.setAPI_ENV("local");
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        HttpUrlUtils.Companion.setALREADY_GET_BANG_SERVER_URL(false);
        SkuHelper.INSTANCE.setGROUP_ID(9);
        // User 555 is the giver; its points are read back from ForumWriteRoutes at the end.
        UserHelper.INSTANCE.setUSERID(555);
        JvmFresco.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aGiftPickedOnAUsersPageIsPaidFromTheBalanceAndGiven() throws Exception {
        // Robolectric records this start instead of running it; the recorded intent is then used
        // to build the page, so the page gets the same user id extra (1003).
        OtherPersionPageActivity.Companion.start(RuntimeEnvironment.getApplication(), 1003L);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OtherPersionPageActivity page = Robolectric.buildActivity(OtherPersionPageActivity.class, intent).setup().get();
        page.findViewById(R.id.lt_other_persion_gift_tv).performClick();
        // The gift button opens the dialog, which is fetched as the latest dialog Robolectric has
        // seen.
        GiftGivingBottomSheetDialog dialog = (GiftGivingBottomSheetDialog) ShadowDialog.getLatestDialog();
        TextView balance = dialog.findViewById(R.id.lt_dialog_gift_giving_integral_tv);
        ViewPager pager = dialog.findViewById(R.id.lt_dialog_gift_giving_vp);
        // Both the balance text and the pager adapter arrive from the server, so the test waits
        // for both before reading either.
        Await.until(() -> "100".equals(balance.getText().toString()) && pager.getAdapter() != null);
        // nine gifts, eight a page
        assertEquals(2, pager.getAdapter().getCount());

        RecyclerView gifts = ((GiftPagerAdapter) pager.getAdapter()).getGiftPagerAdapterViews().get(0).findViewById(R.id.lt_vp_item_gift_rv);
        // Row views are bound after layout, so the test waits for the holder at position 1 before
        // it clicks it.
        Await.until(() -> gifts.findViewHolderForAdapterPosition(1) != null);
        gifts.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.findViewById(R.id.lt_dialog_gift_giving_bt_tv).performClick();
        // The dialog closing is the sign that the give request has finished.
        Await.until(() -> !dialog.isShowing());

        assertFalse(dialog.isShowing());
        // The balance shown as 100 has dropped to 60, so the chosen gift costs 40 points.
        assertEquals(60, ForumWriteRoutes.points(555));
        assertEquals(Collections.singletonList(2L), ForumWriteRoutes.giftsReceived(1003));
    }
}
