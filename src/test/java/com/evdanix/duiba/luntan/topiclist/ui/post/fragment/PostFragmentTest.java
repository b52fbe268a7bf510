/*
 * Checks the personal post list, PostFragment, for uid 401. setUp has the stub server hold 25
 * posts by that user. The fragment loads a first page of 20, and a load-more brings it to 25.
 * Deleting one through the row's option menu and the confirm dialog leaves 24, both in the list
 * and on the server. A minimal AppCompat activity hosts the fragment.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.luntan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.MeRoutes;
import stubserver.Await;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PostFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ApiEnvHelper.INSTANCE.setAPI_ENV("local");
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        HttpUrlUtils.Companion.setALREADY_GET_BANG_SERVER_URL(false);
        // The current user and the uid argument below are both 401, the owner of all 25 posts.
        UserHelper.INSTANCE.setUSERID(401);
        for (int n = 1; n <= 25; n++) {
            MeRoutes.addPost(401, "user401", "post " + n);
        }
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** a plain host of the fragment (the personal page that holds it is not in the build) */
    public static class Host extends RxAppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the activity's views inflate under a
            // Theme.AppCompat theme, which AppCompat requires for its widgets.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void myPostsLoadMoreAndDeleteOneOnConfirm() throws Exception {
        RxAppCompatActivity host = Robolectric.buildActivity(Host.class).setup().get();
        PostFragment fragment = new PostFragment();
        Bundle args = new Bundle();
        args.putLong("uid", 401);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.fragment_mine_post_rv);
        // The server holds 25 posts but the list shows 20: the first request returns one page.
        Await.until(() -> count(list) == 20);
        assertEquals(20, count(list));

        ((SmartRefreshLayout) fragment.getView().findViewById(R.id.fragment_mine_post_refresh_layout)).autoLoadmore(0);
        Await.until(() -> count(list) == 25);
        assertEquals(25, count(list));

        Await.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The option icon opens a list dialog; its first item brings up a confirm dialog, and
        // clicking its bangdialog_concel_tv view goes ahead with the delete.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.option_ic).performClick();
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sheet).clickOnItem(0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.bangdialog_concel_tv).performClick();
        Await.until(() -> count(list) == 24);
        assertEquals(24, count(list));
        // The server's copy shrinks too, so the post is deleted and not just removed from the
        // list.
        assertEquals(24, MeRoutes.postsOf(401).size());
    }
}
