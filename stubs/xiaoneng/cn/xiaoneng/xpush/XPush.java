/* Stand-in for the Xiaoneng/NTalker chat SDK (not served by any registry): push set-up; remembers which activity a chat notification opens. */
package cn.xiaoneng.xpush;

import android.content.Context;

public class XPush {
    public static Class<?> notificationTarget;

    public static void setNotificationClickToActivity(Context context, Class<?> activity) {
        notificationTarget = activity;
    }
}
