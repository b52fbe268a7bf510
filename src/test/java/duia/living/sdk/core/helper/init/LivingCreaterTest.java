/*
 * Checks LivingCreater.init: the built creater becomes the singleton, and the api_env chosen on
 * the builder decides which URLs DevelopHelper returns. "release" yields the release constants,
 * while "local" makes both URLs equal the app.local.api system property. init also stores the
 * application in ApplicationsHelper and sets a non-empty video path in FileUtils; tearDown clears
 * the stored context.
 */
package duia.living.sdk.core.helper.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.common.FileUtils;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LivingCreaterTest {

    @After
    public void tearDown() {
        // Passing null clears the application init stored, so the next test does not inherit it.
        ApplicationsHelper.getInstance().init(null);
    }

    @Test
    public void initAsTheAppStartKeepsEnvAndAppTypeWhereTheSdkReadsThem() {
        Application app = RuntimeEnvironment.getApplication();
        // same order as the app's start: the builder is built before init
        LivingCreater creater = new LivingCreater.LivingBuilder()
                .setApi_env("release")
                .setAppType(7)
                .build();
        LivingCreater.init(app, creater);

        assertSame(creater, LivingCreater.getInstance());
        assertEquals(7, LivingCreater.getInstance().appType);
        assertEquals(LivingConstants.DUIA_RELEASE, DevelopHelper.apiketangURL());
        assertEquals(LivingConstants.URL, DevelopHelper.apiURL());
        assertSame(app, ApplicationsHelper.context());
        assertFalse(FileUtils.PHOENVIDEOPATH.isEmpty());
    }

    @Test
    public void localEnvPointsTheSdkAtTheLocalServer() throws Exception {
        // The local environment needs the stub server running before init.
        StubServer.start();
        LivingCreater.init(RuntimeEnvironment.getApplication(),
                new LivingCreater.LivingBuilder().setApi_env("local").build());
        // The builder here sets no app type, and the value read back is 0.
        assertEquals(0, LivingCreater.getInstance().appType);
        assertEquals(System.getProperty("app.local.api"), DevelopHelper.apiketangURL());
        assertEquals(System.getProperty("app.local.api"), DevelopHelper.apiURL());
    }
}
