/*
 * Sets up the pay module for the PayWebActivity tests and gives them shortcuts. init starts the
 * stub server, clears sticky EventBus events and initialises PayCreater on the local back end with
 * a recording Host. open builds PayWebActivity screens and keeps their controllers, so closeAll
 * can later take each one through pause, stop and destroy. The static helpers reach into a
 * screen's WebView, feed it command URLs as its page would, and post forms straight to the stub
 * server.
 */
package pay.webview;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pay.clientZfb.CompanyConfig;
import pay.clientZfb.R;
import pay.clientZfb.paypost.creater.Cet4Callback;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.WapLoginFreeUser;
import stubserver.StubServer;

/** The pay module set up as the app does, on the "local" back end, with a host that records its hooks. */
class PayFixture {

    /**
     * Counts paySuccess calls and keeps each Bundle passed to login, jumpToClass and operate, in
     * arrival order, for the tests to inspect. getWapLoginUser supplies user 42 with token "tk".
     * These values reappear in the free-login URL that the order-list test checks.
     */
    static class Host extends Cet4Callback {
        int paySuccessCalls;
        final List<Bundle> logins = new ArrayList<>();
        final List<Bundle> classes = new ArrayList<>();
        final List<Bundle> operations = new ArrayList<>();

        @Override public WapLoginFreeUser getWapLoginUser() { return new WapLoginFreeUser(42, "pw", "tk"); }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void toGoodsDetail(String comId) { }
        @Override public void paySuccess() { paySuccessCalls++; }
        @Override public void login(Bundle params) { logins.add(params); }
        @Override public void jumpToClass(Bundle params) { classes.add(params); }
        @Override public void operate(Bundle bundle) { operations.add(bundle); }
    }

    /**
     * Every controller opened, in opening order, so closeAll reaches each of them.
     */
    final List<ActivityController<PayWebActivity>> screens = new ArrayList<>();

    /**
     * Sticky events are removed before initialising so none left from an earlier test reach a new
     * screen. checkPayInfo is passed straight to the builder.
     */
    Host init(boolean checkPayInfo) throws Exception {
        StubServer.start();
        EventBus.getDefault().removeAllStickyEvents();
        Host host = new Host();
        PayCreater.init(new PayCreater.PayBuilder().setApi_env("local").setCompany(CompanyConfig.Company.duia)
                .setAppID("").setAppType(7).setAppReleaseChannal("debug").setCallBack(host)
                .checkPayInfo(checkPayInfo).build());
        return host;
    }

    /**
     * Builds the launch intent with the url, urlType and a fixed scene of "my_index", then opens
     * it like any other intent.
     */
    PayWebActivity open(String url, String urlType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWebActivity.class)
                .putExtra("url", url).putExtra("urlType", urlType).putExtra("scene", "my_index");
        return open(intent);
    }

    PayWebActivity open(Intent intent) {
        // setup() resumes the screen before it is recorded, so the WebView and its clients are
        // already in place when the caller gets it.
        ActivityController<PayWebActivity> controller = Robolectric.buildActivity(PayWebActivity.class, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Ends every screen opened, so none stays on the event bus. */
    void closeAll() {
        for (ActivityController<PayWebActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    static WebView web(PayWebActivity activity) {
        ViewGroup content = activity.findViewById(R.id.rl_content);
        // The WebView is taken as the first child of the first child of rl_content. A different
        // layout nesting would make this cast fail.
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /** The page navigating to a URL that carries its command as JSON. */
    static void pageCommand(PayWebActivity activity, String json) throws Exception {
        WebView web = web(activity);
        // Calls the WebViewClient's shouldOverrideUrlLoading with the JSON URL-encoded into the
        // data parameter, as if the page had navigated there.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://m.edu.example/app/command?data=" + java.net.URLEncoder.encode(json, "UTF-8"));
    }

    /** The mall site's checkout: a new order of the commodity; returns its resInfo (orderId, payNum). */
    static JsonObject submitOrder(String payType, String price) throws Exception {
        // Uses commodity 12, the same comId the commodity pages in the tests show.
        FormBody form = new FormBody.Builder().add("comId", "12").add("name", "会计实务")
                .add("price", price).add("payType", payType).build();
        return post("order/submit", form).getAsJsonObject("resInfo");
    }

    /** What Alipay's servers send once an order is paid. */
    static void alipayNotifies(String payNum, String amount) throws Exception {
        post("alipayApp/appNotify", new FormBody.Builder().add("out_trade_no", payNum)
                .add("trade_status", "TRADE_SUCCESS").add("total_amount", amount).build());
    }

    private static JsonObject post(String path, FormBody form) throws Exception {
        // StubServer.start() is used here for its base URL, and the path is appended to it.
        String body = new OkHttpClient().newCall(new Request.Builder().url(StubServer.start() + path).post(form).build())
                .execute().body().string();
        // A body that does not start with "{" becomes an empty JsonObject rather than a parse
        // error.
        return body.startsWith("{") ? new JsonParser().parse(body).getAsJsonObject() : new JsonObject();
    }
}
