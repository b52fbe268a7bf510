/*
 * Thin wrappers over the default EventBus instance.
 */
package duia.duiaapp.login.core.helper;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    public static void register(Object obj) {
        // EventBus throws when an object registers twice, so a repeated register is skipped.
        if (!EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj);
        }
    }

    public static void unregister(Object obj) {
        EventBus.getDefault().unregister(obj);
    }

    public static void post(Object obj) {
        EventBus.getDefault().post(obj);
    }

    /** Delivered now, and kept for subscribers marked sticky that register later. */
    public static void postSticky(Object obj) {
        EventBus.getDefault().postSticky(obj);
    }
}
