/*
 * Robolectric tests of two notice dialogs shown through a FragmentActivity's fragment manager.
 * InsuranceCompensationDialog fetches its body by template id from the StubServer, renders the
 * HTML as text, cannot be cancelled, and closes when tv_know is tapped. OpenClassDialog shows the
 * texts set through its fluent setters, passes the action click to its listener and then dismisses
 * itself. The last getInstance flag decides whether the second content block is shown. After each
 * show or click the main looper is idled, so the pending fragment transaction has run before views
 * or tags are checked.
 */
package com.evdanix.tool_core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Await;
import stubserver.StubServer;
import stubserver.ToolCoreRoutes;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogsTest {

    @Test
    public void insuranceDialogShowsTheTemplateHtmlAndClosesOnlyByKnow() throws Exception {
        StubServer.start();
        // The stub returns this HTML for template id "42". Rendering drops the tags, so the
        // expected text is "退费保障说明".
        ToolCoreRoutes.TEMPLATES.put("42", "<p>退费<b>保障</b>说明</p>");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InsuranceCompensationDialog dialog = InsuranceCompensationDialog.getInstance().setTemplateId("42");
        dialog.show(activity.getSupportFragmentManager(), "insurance");
        // show() only queues a transaction, and getView() stays null until the looper has run it.
        shadowOf(Looper.getMainLooper()).idle();

        TextView content = dialog.getView().findViewById(R.id.tv_content);
        Await.until(() -> content.getText().toString().contains("保障"));
        // The trim removes the line breaks that the rendered paragraph leaves around the text.
        assertEquals("退费保障说明", content.getText().toString().trim());
        // A non-cancelable dialog ignores back and outside taps, which leaves tv_know as the way
        // out.
        assertFalse(shadowOf(dialog.getDialog()).isCancelable());

        dialog.getView().findViewById(R.id.tv_know).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is no longer found by its tag, so the know button dismissed it.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("insurance"));
    }

    @Test
    public void openClassDialogShowsTextsAndActionCallsListenerThenCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the lambda record which view it was handed.
        final View[] clicked = {null};
        // The final true is the flag that keeps ll_content_second visible, as the last test shows
        // by passing false.
        OpenClassDialog dialog = OpenClassDialog.getInstance(true, true, Gravity.CENTER, true)
                .setTitleTv("开班通知").setContentFirstTv("中级会计实务 3月1日开班")
                .setContentSecondTv("请准时上课").setActionTv("去上课")
                .setOnClickListener(v -> clicked[0] = v);
        dialog.show(activity.getSupportFragmentManager(), "open");
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        assertEquals("开班通知", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("中级会计实务 3月1日开班", ((TextView) root.findViewById(R.id.tv_content_first)).getText().toString());
        assertEquals("请准时上课", ((TextView) root.findViewById(R.id.tv_content_second)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_content_second).getVisibility());

        root.findViewById(R.id.tv_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The listener receives the tapped tv_action view itself.
        assertEquals(R.id.tv_action, clicked[0].getId());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("open"));
    }

    @Test
    public void stopClassNoticeHidesTheSecondBlock() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With the last flag false, the second block is GONE even though the dialog still shows.
        OpenClassDialog dialog = OpenClassDialog.getInstance(true, true, Gravity.CENTER, false)
                .setContentFirstTv("本期止步开班");
        dialog.show(activity.getSupportFragmentManager(), "stop");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.ll_content_second).getVisibility());
        assertTrue(dialog.getDialog().isShowing());
    }
}
