/*
 * Checks the replies page for user 301 against 25 replies seeded on the server. It covers the
 * first page of 20, load more to reach all 25, deleting one row and clearing all. The clear dialog
 * is run twice, once with the button that keeps the list and once with the one that empties it,
 * both on screen and on the server. Each step waits for the list count the server's answer should
 * produce.
 */
package com.evdanix.duiba.luntan.reply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.luntan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import stubserver.ForumReadRoutes;
import stubserver.MeRoutes;
import stubserver.Await;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyReplyActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ApiEnvHelper.INSTANCE.setAPI_ENV("local");
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        HttpUrlUtils.Companion.setALREADY_GET_BANG_SERVER_URL(false);
        // The user id is set both in UserInfoHelper and in UserHelper, so that whichever one the
        // page reads, it sees 301.
        UserInfoEntity user = new UserInfoEntity();
        user.setId(301);
        UserInfoHelper.getInstance().setUserInfo(user);
        UserHelper.INSTANCE.setUSERID(301);
        // Reply n points at topic 90000 + n, so the seeds cover 90001 to 90025; 25 rows make a
        // full first page of 20 and a second page of 5.
        for (int n = 1; n <= 25; n++) {
            MeRoutes.addReply(301, 90000 + n, "reply " + n);
        }
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void repliesPageDeleteOneAndClearAllOnlyOnYes() throws Exception {
        MyReplyActivity activity = Robolectric.buildActivity(MyReplyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.fragment_mine_reply_rv);
        Await.until(() -> count(list) == 20);
        assertEquals(20, count(list));

        ((SmartRefreshLayout) activity.findViewById(R.id.fragment_mine_reply_refresh_layout)).autoLoadmore(0);
        Await.until(() -> count(list) == 25);
        assertEquals(25, count(list));

        // swipe-delete the first row through its delete button
        Await.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The row's delete button is clicked directly, since the swipe that reveals it is not
        // performed.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        Await.until(() -> count(list) == 24);
        assertEquals(24, count(list));

        // "再想想吧" keeps the replies
        activity.findViewById(R.id.lt_activity_my_reply_clear_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView thinkAgain = dialog.findViewById(R.id.bangdialog_confirm_tv);
        assertEquals("再想想吧", thinkAgain.getText().toString());
        thinkAgain.performClick();
        // No change is expected here, so there is nothing to wait on; the pause and the looper
        // idle let any request and callback finish before the count is checked to still be 24.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, count(list));

        // "是" clears them all
        activity.findViewById(R.id.lt_activity_my_reply_clear_tv).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bangdialog_concel_tv).performClick();
        Await.until(() -> count(list) == 0);
        assertEquals(0, count(list));
        // The server's own list for user 301 must also be empty, not just the screen.
        assertEquals(0, ForumReadRoutes.replies(301).size());
    }
}
