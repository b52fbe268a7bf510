/*
 * Posts pay events to the default EventBus; sticky ones are held for subscribers that register
 * later.
 */
package pay.webview;

import org.greenrobot.eventbus.EventBus;

public class PayEventBusHelper {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
