/*
 * Checks that App.init ties the special-area module to the given Application and to the stub
 * server's base URL, that the app component hands back one shared model, and that a repository
 * built on that model gets a sign-in reply from the server.
 */
package com.evdanix.specialarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.evdanix.specialarea.model.SpecialAreaModelHolder;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.UserSign;
import com.evdanix.specialarea.model.remote.repository.SpecialAreaRepository;
import com.evdanix.specialarea.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void initSetsTheModuleUpAgainstTheLocalServer() throws Exception {
        String server = StubServer.start();
        Application application = RuntimeEnvironment.getApplication();

        // init runs on a new App; the asserts that follow read the static state it leaves behind,
        // ContextHolder.context and AppConfig's base URL.
        new App().init(application);

        assertSame(application, ContextHolder.context);
        assertEquals(server, AppConfig.getInstance().getBaseUrl());
        SpecialAreaModelHolder model = App.getAppComponent().getModel();
        // Two calls to getModel return the same instance, so every repository built from the
        // component shares one model.
        assertSame(model, App.getAppComponent().getModel());
        ResultBean<UserSign> sign = new SpecialAreaRepository(model).getUserSign(41, 42).blockingFirst();
        // State 0 with one sign day is the stub server's reply for ids 41 and 42.
        assertEquals(0, sign.getState());
        assertEquals(1, sign.getResInfo().getSignDays());
    }
}
