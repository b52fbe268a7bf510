package duia.duiaapp.login;

import java.lang.reflect.Field;

import duia.duiaapp.login.core.config.LoginConfig;
import duia.duiaapp.login.core.helper.TongjiHelper;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDataManager;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginManager;
import stubserver.StubServer;

/** Starts the back end and clears what the login singletons kept from an earlier test. */
public final class LoginTestSupport {
    private LoginTestSupport() {
    }

    public static void reset() throws Exception {
        StubServer.start();
        // The SMS permissions the login screen asks for are granted already.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.RECEIVE_SMS", "android.permission.READ_SMS");
        // The application the login module holds is the first test's: its preferences and user
        // table outlive that test.
        android.app.Application app = com.evdanix.tool_core.helper.ApplicationHolder.getApplication();
        for (String file : new String[]{"duia_share_common", "duia_login"}) {
            app.getSharedPreferences(file, android.content.Context.MODE_PRIVATE).edit().clear().commit();
        }
        clear(LoginDataManager.class, "instance");
        LoginDataManager.getInstance().clearUsers();
        clear(LoginManager.class, "instance");
        UserInfoHelper.getInstance().clearInstance();
        TongjiHelper.getInstance().setBundle(null);
        duia.duiaapp.login.core.util.CountDownUtils.cancel();
        LoginConfig.faceLoginMode = false;
        LoginConfig.isFaceLogin = false;
        LoginConfig.skipSingleSignOn = false;
        LoginConfig.oneKeyLoginEnabled = false;
        LoginConfig.wxOpenId = null;
        LoginConfig.wxUnionId = null;
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        bus.removeAllStickyEvents();
        // Screens of earlier tests are never destroyed: they would still hear this test's events.
        Field subscribers = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(bus)).keySet())) {
            bus.unregister(subscriber);
        }
    }

    /** Server time synced by a login is kept in statics; later tests of other areas start unsynced. */
    public static void cleanUp() throws Exception {
        Class<?> sync = com.evdanix.tool_core.helper.ServerTimeSync.class;
        for (String name : new String[]{"synced", "syncRequested"}) {
            Field f = sync.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, false);
        }
        Field offset = sync.getDeclaredField("offsetMillis");
        offset.setAccessible(true);
        offset.set(null, 0L);
    }

    /** A click a second after the last, past the screens' double-click guard. */
    public static void click(android.view.View view) {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        view.performClick();
    }

    private static void clear(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
