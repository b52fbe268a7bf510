/*
 * Checks what the login-success broadcast does once a user is stored. It is expected to open the
 * goods page tracked before login, make that user the session across the app's helpers, and post
 * exactly one MessageEvent. The test subscribes itself to EventBus to count events. Its teardown
 * unregisters and clears the tracking bundle and cached user, so later tests start without them.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.qbankbase.manager.QBankFacade;
import com.evdanix.qbankbase.manager.UserManager;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.login.core.helper.TongjiHelper;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDataManager;
import pay.clientZfb.CompanyConfig;
import pay.clientZfb.paypost.creater.Cet4Callback;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.PayWebActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginReceiverTest {
    /**
     * The what value of each MessageEvent received while this test is registered, in arrival
     * order.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getWhat());
    }

    @After
    public void tearDown() {
        // The default bus is shared across tests, so a registration left in place would keep
        // collecting events after this test ends.
        EventBus.getDefault().unregister(this);
        TongjiHelper.getInstance().setBundle(null);
        UserInfoHelper.getInstance().clearInstance();
    }

    @Test
    public void afterLoginTheTrackedGoodsOpenAndTheUserBecomesTheSession() throws Exception {
        StubServer.start();
        final Application app = RuntimeEnvironment.getApplication();
        QBankFacade.switchServer(2);
        // The pay module is set up before the receiver opens a goods page. The callback's login
        // user has id 77, matching the user stored below.
        PayCreater.init(new PayCreater.PayBuilder().setApi_env("local").setCompany(CompanyConfig.Company.duia)
                .setAppID("").setAppType(3).setAppReleaseChannal("debug").setCallBack(new Cet4Callback() {
                    @Override public void toGoodsDetail(String comId) { }
                    @Override public WapLoginFreeUser getWapLoginUser() { return new WapLoginFreeUser(77, "pw", "tk"); }
                    @Override public Context getContext() { return app; }
                    @Override public void login(Bundle params) { }
                    @Override public void jumpToClass(Bundle params) { }
                    @Override public void operate(Bundle bundle) { }
                }).build());
        Bundle tracked = new Bundle();
        tracked.putString("commodityid", "9001");
        // The tracked commodity id 9001 is what the opened goods URL is expected to contain.
        TongjiHelper.getInstance().setBundle(tracked);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(77);
        user.setUsername("小王");
        user.setRegistDate(1L);
        LoginDataManager.insertUser(app, user);
        // The cached user is cleared after the insert and the bus registration comes last, so the
        // assertions see only what the receiver itself does.
        UserInfoHelper.getInstance().clearInstance();
        EventBus.getDefault().register(this);

        new LoginReceiver().onReceive(app, new Intent(app.getPackageName() + ".loginSuccess"));

        Intent goods = shadowOf(app).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), goods.getComponent().getClassName());
        assertTrue(goods.getStringExtra("url"), goods.getStringExtra("url").contains("9001"));
        assertEquals("77", UserSessionHelper.getUserId());
        assertEquals("小王", UserSessionHelper.getConsultNickname());
        assertEquals(Long.valueOf(77), UserManager.getCurrentUser().getId());
        // Exactly one event is expected, and its what must equal 1010.
        assertEquals(1, events.size());
        assertEquals(1010, (int) events.get(0));
    }
}
