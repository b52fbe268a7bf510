package testsupport;

import com.facebook.soloader.SoLoader;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Base of the tests that start the program (@Config(application = SSXApplication.class)): the back
 * end's stand-in is up before the app starts (the start reads its address), Fresco's native loader
 * has no APK to read its libraries from on the JVM, and each test starts as a fresh install (the
 * start keeps its preferences in ConfigPrefs' static field, and stores a boolean and reads an int
 * under the same blanked key).
 */
public abstract class ProgramStart {

    @BeforeClass
    public static void backEnd() throws Exception {
        StubServer.start();
        SoLoader.setInTestMode();
    }

    @After
    public void freshInstall() {
        ReflectionHelpers.setStaticField(ConfigPrefs.class, "sharedPreferences", null);
    }
}
