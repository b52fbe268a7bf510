/*
 * Tests PayWebActivity screens opened through PayFixture with checkPayInfo off. It covers the
 * signed-in order-list jump, page commands routed to the recording host, reloads after an
 * operation, commodity sharing, the photo and file pickers answering the page's upload callbacks,
 * and key handling on a result page. Tests drive the WebView's own clients through Robolectric
 * shadows instead of loading real pages. They then check titles, visibility, started intents,
 * toasts and the host's lists. tearDown clears the ShareUtil callback and closes every screen, so
 * no listener or bus registration outlives a test.
 */
package pay.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdanix.library.share.ShareUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;

import pay.clientZfb.R;
import pay.freelogin.WapJumpUtils;
import stubserver.Await;

@RunWith(RobolectricTestRunner.class)
public class PayWebActivityTest {
    private final PayFixture fixture = new PayFixture();
    private PayFixture.Host host;

    @Before
    public void setUp() throws Exception {
        // Each test gets a newly initialised pay module and host, with checkPayInfo off.
        host = fixture.init(false);
    }

    @After
    public void tearDown() {
        ShareUtil.setCallback(null);
        fixture.closeAll();
    }

    @Test
    public void orderListOpensSignedInWithTitleShareIconAndBack() {
        // A plain resumed Activity serves as the caller, so the jump's started intent can be read
        // from its shadow.
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        WapJumpUtils.jumpToOrderList(me);
        Intent started = shadowOf(me).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("46", started.getStringExtra("urlType"));
        String url = started.getStringExtra("url");
        // The free-login URL must carry type 46 together with the Host's user 42 and token "tk".
        assertTrue(url, url.contains("/freeLogin?type=46") && url.contains("userId=42") && url.contains("token=tk"));

        PayWebActivity screen = fixture.open(started);
        WebView web = PayFixture.web(screen);
        // The screen must load exactly the URL the jump built.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // The page's received title becomes the screen's title text.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "我的订单");
        assertEquals("我的订单", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        View share = screen.findViewById(R.id.iv_title_share);
        // The share icon shows on a commodity page (/c/12) and hides again on the order list,
        // following each finished page.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://m.edu.example/c/12");
        assertEquals(View.VISIBLE, share.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://m.edu.example/order/list");
        assertEquals(View.GONE, share.getVisibility());

        // After another page has been loaded, the back icon still finishes the screen.
        web.loadUrl("https://m.edu.example/order/list");
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pageCommandsReachTheHost() throws Exception {
        PayWebActivity commodity = fixture.open("https://m.edu.example/c/12", "2");
        // On a commodity screen (urlType 2), a comId command becomes a login request whose
        // commodityid is "12", and the screen closes.
        PayFixture.pageCommand(commodity, "{\"comId\":\"12\"}");
        assertEquals("12", host.logins.get(0).getString("commodityid"));
        assertTrue(commodity.isFinishing());

        PayWebActivity course = fixture.open("https://m.edu.example/order/detail", "46");
        // On urlType 46, a classId command goes to jumpToClass and the screen stays open.
        PayFixture.pageCommand(course, "{\"classId\":\"88\"}");
        assertEquals("88", host.classes.get(0).getString("classId"));
        assertFalse(course.isFinishing());
    }

    @Test
    public void operationDoneReloadsThePageBelowOnce() throws Exception {
        PayWebActivity list = fixture.open("https://m.edu.example/address/list", "12");
        PayWebActivity edit = fixture.open("https://m.edu.example/address/edit", "12");
        // A status "0" command on the upper screen toasts success, passes its urlType to operate
        // and finishes that screen. It also makes the screen below reload exactly once.
        PayFixture.pageCommand(edit, "{\"status\":\"0\"}");
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("12", host.operations.get(0).getString("urlType"));
        assertTrue(edit.isFinishing());
        assertEquals(1, shadowOf(PayFixture.web(list)).getReloadInvocations());

        PayWebActivity later = fixture.open("https://m.edu.example/address/list", "12");
        // A screen opened afterwards sees no reload, so the notice does not carry over to later
        // screens.
        assertEquals(0, shadowOf(PayFixture.web(later)).getReloadInvocations());
    }

    @Test
    public void commodityShareUsesTheServersTextsWithTheCommodity() throws Exception {
        final List<HashMap<String, Object>> shared = new ArrayList<>();
        // Captures the map each successful share reports; tearDown clears this callback again.
        ShareUtil.setCallback(new ShareUtil.ShareCallback() {
            @Override public void onSuccess(Platform p, int i, HashMap<String, Object> map) { shared.add(map); }
            @Override public void onFailure() { }
        });
        PayWebActivity screen = fixture.open("https://m.edu.example/c/12", "2");
        WebView web = PayFixture.web(screen);
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://m.edu.example/c/12");
        screen.findViewById(R.id.iv_title_share).performClick();
        // The share click asks the page for its commodity through "commodity_info()". The answer
        // is fed back as a quoted string holding single-quoted JSON, and the share is awaited
        // because it completes asynchronously.
        assertEquals("commodity_info()", shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(web).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("\"{'name':'会计实务','img':'http://img.test/12.png','comId':'12'}\"");
        Await.until(() -> !shared.isEmpty());
        assertTrue(String.valueOf(shared.get(0).get("title")).contains("会计实务"));
        assertTrue(String.valueOf(shared.get(0).get("url")).contains("comId=12"));
    }

    @Test
    public void pickedPhotoIsCroppedAndUploadedOnce() throws Exception {
        PayWebActivity screen = fixture.open("https://m.edu.example/user/info", "58");
        WebView web = PayFixture.web(screen);
        final List<Uri[]> answers = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override public void onReceiveValue(Uri[] value) { answers.add(value); }
        }, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.view_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The gallery pick uses request code 60. Returning a media content URI must start a crop
        // with request code 5003 whose output is a content URI.
        assertEquals(60, pick.requestCode);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(5003, crop.requestCode);
        assertEquals("content", ((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // Writes a 640 by 640 PNG named temporary0.png into the external cache, standing where the
        // crop's output is expected, before the crop result is delivered with null data.
        try (FileOutputStream out = new FileOutputStream(new File(screen.getExternalCacheDir(), "temporary0.png"))) {
            Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);

        // Exactly one answer reaches the page's callback, and it points at temporary0.png.
        assertEquals(1, answers.size());
        assertTrue(answers.get(0)[0].getPath().endsWith("temporary0.png"));
    }

    @Test
    public void onAResultPageOnlyTheBackKeyCloses() {
        PayWebActivity screen = fixture.open("https://m.edu.example/pay/success", "46");
        // On a pay result page a volume key leaves the screen open; only KEYCODE_BACK finishes it.
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(screen.isFinishing());

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fileBrowserResultAnswersTheOldUploadCallback() throws Exception {
        PayWebActivity screen = fixture.open("https://m.edu.example/user/info", "46");
        WebChromeClient chrome = shadowOf(PayFixture.web(screen)).getWebChromeClient();
        final List<Uri> answers = new ArrayList<>();
        Method open = chrome.getClass().getMethod("openFileChooser", ValueCallback.class, String.class);
        open.setAccessible(true);
        open.invoke(chrome, new ValueCallback<Uri>() {
            @Override public void onReceiveValue(Uri value) { answers.add(value); }
        }, "*/*");

        ShadowActivity.IntentForResult browse = shadowOf(screen).getNextStartedActivityForResult();
        // The file browser uses request code 1. Its result URI must reach the single-Uri callback
        // exactly once, unchanged.
        assertEquals(1, browse.requestCode);
        Uri file = Uri.parse("content://downloads/public_downloads/3");
        shadowOf(screen).receiveResult(browse.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(1, answers.size());
        assertEquals(file, answers.get(0));
    }
}
