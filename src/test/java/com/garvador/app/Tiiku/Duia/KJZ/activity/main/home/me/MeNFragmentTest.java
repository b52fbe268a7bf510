package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evdanix.qbankbase.ui.qbanklist.QbankCollectListActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankErrorListActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankTestRecordActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.garvador.app.Tiiku.Duia.KJZ.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import pay.clientZfb.paypost.creater.Cet4Callback;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.clientZfb.CompanyConfig;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.PayWebActivity;
import testsupport.JvmFresco;

@RunWith(RobolectricTestRunner.class)
public class MeNFragmentTest {

    private MeNFragment me;

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
        Context app = RuntimeEnvironment.getApplication();
        JvmFresco.initialize(app);
        PayCreater.init(new PayCreater.PayBuilder().setApi_env("local").setCompany(CompanyConfig.Company.duia)
                .setAppID("").setAppType(7).setAppReleaseChannal("debug").setCallBack(new Cet4Callback() {
                    @Override public WapLoginFreeUser getWapLoginUser() { return new WapLoginFreeUser(42, "pw", "tk"); }
                    @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
                    @Override public void toGoodsDetail(String comId) { }
                    @Override public void paySuccess() { }
                    @Override public void login(Bundle params) { }
                    @Override public void jumpToClass(Bundle params) { }
                    @Override public void operate(Bundle bundle) { }
                }).checkPayInfo(false).build());
    }

    private void show(int userId) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        user.setUsername("小红");
        UserInfoHelper.getInstance().setUserInfo(user);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragmentTest.Parent parent = new MeFragmentTest.Parent();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, parent).commitNow();
        me = new MeNFragment();
        parent.getChildFragmentManager().beginTransaction().add(R.id.to_log + 1, me).commitNow();
    }

    private String clickAndGetStarted(int id) {
        me.getView().findViewById(id).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void listScreensOpenForALoggedInUser() {
        android.telephony.TelephonyManager phone = (android.telephony.TelephonyManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("860000000000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        show(63);
        assertEquals(QbankErrorListActivity.class.getName(), clickAndGetStarted(R.id.ll_err_collect));
        assertEquals(QbankCollectListActivity.class.getName(), clickAndGetStarted(R.id.ll_like));
        assertEquals(QbankTestRecordActivity.class.getName(), clickAndGetStarted(R.id.ll_record));
        assertEquals(PayWebActivity.class.getName(), clickAndGetStarted(R.id.rl_order));
    }

    @Test
    public void listScreensAskALoggedOutUserToLogIn() {
        Context app = RuntimeEnvironment.getApplication();
        Intent login = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("duia.login://" + app.getPackageName() + ".login"));
        login.addCategory(Intent.CATEGORY_DEFAULT);
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = app.getPackageName();
        info.activityInfo.name = "login.login";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(login, info);
        show(0);
        me.getView().findViewById(R.id.ll_err_collect).performClick();
        assertEquals(login.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        assertEquals("登录/注册", ((android.widget.TextView) me.getView().findViewById(R.id.tv_nickname)).getText().toString());
    }
}
