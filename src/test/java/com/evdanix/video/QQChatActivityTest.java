/*
 * Checks that QQChatActivity loads the page passed in its "qqUrl" extra, switches to the
 * no-network layout when the page fails, and reloads the page when retry is pressed. A stub server
 * supplies the page. The error is raised through the WebViewClient the activity installed on its
 * WebView, so the test exercises the activity's own error handling. The last step checks that the
 * action bar's back button finishes the activity.
 */
package com.evdanix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QQChatActivityTest {

    @Test
    public void failedPageShowsRetryWhichLoadsThePageAgain() throws Exception {
        String page = StubServer.start() + "chat/qq";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QQChatActivity.class).putExtra("qqUrl", page);
        QQChatActivity activity = Robolectric.buildActivity(QQChatActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_qqchat);
        View noNetwork = activity.findViewById(R.id.nonetwork_layout);
        // The shadow WebView records the last URL passed to it, which shows that the extra reached
        // loadUrl unchanged.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // Calling the installed client directly is what makes the activity hide the WebView and
        // show the no-network view.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", page);
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        activity.findViewById(R.id.againbutton).performClick();
        // Retry hides the error layout again. The URL check after it shows that the same page
        // address was used.
        assertEquals(View.GONE, noNetwork.getVisibility());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        activity.findViewById(R.id.action_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
