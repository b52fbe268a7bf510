package stubserver;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Tests' one wait: the stub server answers on other threads, the app handles the answers on the main looper. */
public final class Await {

    private Await() {
    }

    /** Runs the main looper until done holds; fails after 30 s. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 30 s");
            }
            Thread.sleep(20);
        }
    }
}
