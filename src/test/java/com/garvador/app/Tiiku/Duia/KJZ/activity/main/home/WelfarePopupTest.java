package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Await;
import testsupport.JvmFresco;
import testsupport.ProgramStart;

/**
 * The new-user welfare popup of the home screen, from the start. Its picture is decoded before the
 * popup is built, which needs native graphics: a class of its own, as the start's native libraries
 * load into one sandbox a JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSXApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelfarePopupTest extends ProgramStart {

    @Test
    public void theWelfarePopupShowsUnlessMessagesAreShown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JvmFresco.initialize(app);
        ConfigPrefs.putBoolean(app, "isMsgShow", true);
        HomeActivity quiet = AppStartTest.openHome();
        Await.until(() -> quiet.newUserWelfareDialogFragmennt != null);
        assertEquals(null, quiet.getSupportFragmentManager().findFragmentByTag("newuserWel"));

        ConfigPrefs.putBoolean(app, "isMsgShow", false);
        HomeActivity home = AppStartTest.openHome();
        Await.until(() -> home.getSupportFragmentManager().findFragmentByTag("newuserWel") != null);
    }
}
