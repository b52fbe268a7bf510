package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.xn.XNFullActivity;
import com.evdanix.xntongji.XnTongjiUtils;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LivingReceiverTest {

    @Test
    public void theLiveRoomsConsultAndLoginJumpsOpenTheirPages() {
        Application app = RuntimeEnvironment.getApplication();
        SSXApplicationLike.ssxApplication = app;

        new LivingReceiver().onReceive(app, new Intent("duia.living.outside.JUMP_CONSULTATION").putExtra("location", "直播底部"));
        assertEquals(XNFullActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("live_index", XnTongjiUtils.getScene(app));
        assertEquals("c_xzbdbzx_livegconsult", XnTongjiUtils.getPosition(app));

        new LivingReceiver().onReceive(app, new Intent("duia.living.outside.JUMP_LOGIN").putExtra("location", "直播底部"));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Bundle scheme = login.getBundleExtra("scheme");
        assertEquals("from_living", scheme.getString("from_living"));
        assertEquals("直播底部", scheme.getString("location"));
    }
}
