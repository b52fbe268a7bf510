/*
 * Drives the navigator that opens pay web pages, and reads the intents it starts back through
 * Robolectric's shadow of the application. The pay module is initialised first with a local
 * environment and a callback whose login user has id 0, since the navigator builds its pages from
 * that setup. The goods page's consult flag in the URL follows an online-config preference. The
 * order page carries its own type and order id.
 */
package com.garvador.app.Tiiku.Duia.KJZ.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evdanix.onlineconfig.api.OnlineConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pay.clientZfb.CompanyConfig;
import pay.clientZfb.paypost.creater.Cet4Callback;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.PayWebActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WapNavigatorTest {

    @Test
    public void theOnlineSwitchDecidesWhetherTheGoodsPageOffersConsult() throws Exception {
        StubServer.start();
        final Application app = RuntimeEnvironment.getApplication();
        PayCreater.init(new PayCreater.PayBuilder().setApi_env("local").setCompany(CompanyConfig.Company.duia)
                .setAppID("").setAppType(3).setAppReleaseChannal("debug").setCallBack(new Cet4Callback() {
                    @Override public void toGoodsDetail(String comId) { }
                    @Override public WapLoginFreeUser getWapLoginUser() { return new WapLoginFreeUser(0, "", ""); }
                    @Override public Context getContext() { return app; }
                    @Override public void login(Bundle params) { }
                    @Override public void jumpToClass(Bundle params) { }
                    @Override public void operate(Bundle bundle) { }
                }).build());

        // No switch is stored yet, so the URL is expected to carry consult=1. The scene is passed
        // through unchanged as an extra.
        WapNavigator.openGoodsDetail(app, null, "9001", false, "video_index");
        Intent offered = shadowOf(app).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), offered.getComponent().getClassName());
        assertEquals("1", Uri.parse(offered.getStringExtra("url")).getQueryParameter("consult"));
        assertEquals("video_index", offered.getStringExtra("scene"));

        // commit writes the preference synchronously, unlike apply, so the next call already reads
        // qbankZiXunHide as true and turns the flag to 0.
        app.getSharedPreferences(OnlineConfigManager.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("qbankZiXunHide", "true").commit();
        WapNavigator.openGoodsDetail(app, null, "9001", false, "video_index");
        assertEquals("0", Uri.parse(shadowOf(app).getNextStartedActivity().getStringExtra("url")).getQueryParameter("consult"));

        // an order page opens the order, not the goods list
        WapNavigator.openOrderWap(app, "5501");
        // The order URL is expected to carry type 5 together with the order id given.
        Uri order = Uri.parse(shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        assertEquals("5", order.getQueryParameter("type"));
        assertEquals("5501", order.getQueryParameter("orderId"));
    }
}
