/*
 * Robolectric tests that take PayWebActivity through a payment: PayFixture submits an order of a
 * given pay type, opens the pay screen and sends it a page command with the order id, and Await
 * then runs the main looper until the screen's WebView has loaded a result page or the screen has
 * started an activity. For Alipay, PayTask answers from the stub cashier through
 * ShadowPaidPayTask, so the static paid flag decides failure or success. setUp gives each test a
 * fresh host, whose paySuccessCalls counts successes. tearDown must clear paid before the next
 * test starts.
 */
package pay.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import stubserver.Await;

/**
 * instrumentedPackages lets Robolectric instrument com.alipay.sdk.app, which is outside Android's
 * packages; without it, ShadowPaidPayTask would never replace PayTask.payV2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
public class PaymentTest {
    private final PayFixture fixture = new PayFixture();
    private PayFixture.Host host;

    @Before
    public void setUp() throws Exception {
        host = fixture.init(false);
    }

    @After
    public void tearDown() {
        // paid is static and outlives the test, so a test that set it would otherwise turn every
        // later refused payment into a paid one.
        ShadowPaidPayTask.paid = false;
        fixture.closeAll();
    }

    /** An app that answers alipays:// links, as the Alipay app does. */
    private static void installAlipay() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.eg.android.AlipayGphone";
        info.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
    }

    private PayWebActivity payScreen() {
        return fixture.open("https://m.edu.example/order/confirm", "2");
    }

    private static String loaded(PayWebActivity screen) {
        // String.valueOf turns a null last URL into "null", so the waits below keep polling
        // instead of throwing before the first page loads.
        return String.valueOf(shadowOf(PayFixture.web(screen)).getLastLoadedUrl());
    }

    @Test
    public void alipayUnpaidLeadsToFailPageAndPaidToSuccessWithUserRefresh() throws Exception {
        installAlipay();
        JsonObject order = PayFixture.submitOrder("pay_type_zfb", "199");
        final PayWebActivity screen = payScreen();
        PayFixture.pageCommand(screen, "{\"orderId\":\"" + order.get("orderId").getAsString() + "\"}");
        // The order is well formed with amount 199 > 0, so the stub cashier answers 4000; paid is
        // false, so the shadow leaves that answer, and the screen loads the failure page (type=6)
        // and shows the 支付失败 (payment failed) toast.
        Await.until(() -> loaded(screen).contains("type=6"));
        assertTrue(loaded(screen).contains("orderId=" + order.get("orderId").getAsString()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.paySuccessCalls);

        // From here, the same order's 4000 answer becomes 9000, so repeating the command loads
        // type=5, shows 支付成功 (payment succeeded) and counts one success.
        ShadowPaidPayTask.paid = true;
        PayFixture.pageCommand(screen, "{\"orderId\":\"" + order.get("orderId").getAsString() + "\"}");
        Await.until(() -> loaded(screen).contains("type=5"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, host.paySuccessCalls);
    }

    @Test
    public void huabeiInstallmentsGoThroughTheCashier() throws Exception {
        installAlipay();
        // An installment order (6 installments, seller percent 0) still goes through PayTask, so
        // unpaid it ends on the same failure page.
        JsonObject order = PayFixture.submitOrder("pay_type_hbbtx", "1200");
        final PayWebActivity screen = payScreen();
        PayFixture.pageCommand(screen, "{\"orderId\":\"" + order.get("orderId").getAsString()
                + "\",\"hb_fq_num\":\"6\",\"hb_fq_seller_percent\":\"0\"}");
        Await.until(() -> loaded(screen).contains("type=6"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatOrderSendsThePreparedPayRequestToWeChat() throws Exception {
        // The fake WeChat package carries the signature the SDK holds in WX_APP_SIGNATURE, so the
        // SDK's signature check on the installed package passes.
        Field wxSignature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        wxSignature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) wxSignature.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);

        final String orderId = PayFixture.submitOrder("pay_type_wxzf", "99").get("orderId").getAsString();
        final PayWebActivity screen = payScreen();
        PayFixture.pageCommand(screen, "{\"orderId\":\"" + orderId + "\"}");
        // A one-element array because the lambda cannot assign a local; getNextStartedActivity
        // hands each intent out only once, so it is kept when the condition sees it.
        final Intent[] sent = new Intent[1];
        Await.until(() -> (sent[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        assertTrue(String.valueOf(sent[0].getStringExtra("_wxapi_payreq_prepayid")).endsWith(orderId));
    }

    @Test
    public void alreadyPaidOrderGoesStraightToSuccess() throws Exception {
        // Replaces the host that setUp made with one from init(true).
        host = fixture.init(true);
        JsonObject order = PayFixture.submitOrder("pay_type_zfb", "50");
        // The payment is reported to the stub server before the screen opens, so the screen
        // reaches type=5 even though paid stays false.
        PayFixture.alipayNotifies(order.get("payNum").getAsString(), "50.00");
        final PayWebActivity screen = payScreen();
        PayFixture.pageCommand(screen, "{\"orderId\":\"" + order.get("orderId").getAsString() + "\"}");
        Await.until(() -> loaded(screen).contains("type=5"));
        assertEquals(1, host.paySuccessCalls);
        // No Alipay app is installed in this test, yet the screen must not ask the user to install
        // Alipay (请先安装支付宝).
        assertNotEquals("请先安装支付宝！", ShadowToast.getTextOfLatestToast());
    }
}
