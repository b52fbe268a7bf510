/*
 * Relays broadcasts from outside under new names inside the app. Each of ten known actions is
 * rewritten to a matching action with the prefix "duia.living.outside.", restricted to this app's
 * package and sent again through LocalBroadcastManager. Because the same Intent object is reused,
 * all of its extras travel along unchanged. A null intent, an empty action or an action not listed
 * produces no broadcast.
 */
package duia.living.sdk.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.LoggerHelper;

/*********************************************************
 * @des: 受到其他应用广播实现不同跳转
 *
 *********************************************************
 */
public class LivingBroadcastReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Guards the switch, since switching on a null string would throw a NullPointerException.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            String showType = intent.getStringExtra("show_Type");
            String screenType = intent.getStringExtra("screen_Type");
            String location = intent.getStringExtra("location");

            switch (intent.getAction()) {
                // Every case takes the same three steps: rename the action, set the package, send
                // locally. For example, duia.share.QQ arrives and leaves as
                // duia.living.outside.SHARE_QQ with the same extras.
                case "duia.living.CURRICULUM":
                    intent.setAction("duia.living.outside.CURRICULUM");
                    // Ties the rewritten intent to the package of the context that delivered it.
                    intent.setPackage(context.getPackageName());
                    // LocalBroadcastManager delivers only to receivers registered with it in this
                    // process, so the relayed intent never leaves the app; its instance is taken
                    // from ApplicationsHelper.context() rather than from the receiving context.
                    LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(intent);
                    break;
                case "duia.living.SCORE":
                    intent.setAction("duia.living.outside.SCORE");
                    intent.setPackage(context.getPackageName());
                    LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(intent);
                    break;
                case "duia.jump.LOGIN":
                    // Only the login case logs before relaying; the line number in the message
                    // comes from frame 2 of the current thread's stack trace.
                    LoggerHelper.e("onReceive>>[context, intent]>>livingLogin", "", false,
                            "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    intent.setAction("duia.living.outside.JUMP_LOGIN");
                    intent.setPackage(context.getPackageName());
                    LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(intent);
                    break;
                case "duia.jump.REGISTER":
                    intent.setAction("duia.living.outside.JUMP_REGISTER");
                    intent.setPackage(context.getPackageName());
                    LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(intent);
                    break;
                case "duia.jump.CONSULTATION":
                    intent.setAction("duia.living.outside.JUMP_CONSULTATION");
                    intent.setPackage(context.getPackageName());
                    LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(intent);
                    break;
                case "duia.share.QQ":
                    intent.setAction("duia.living.outside.SHARE_QQ");
                    intent.setPackage(context.getPackageName());
                    LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(intent);
                    break;
                case "duia.share.WECHAT":
                    intent.setAction("duia.living.outside.SHARE_WECHAT");
                    intent.setPackage(context.getPackageName());
                    LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(intent);
                    break;
                case "duia.share.QZONE":
                    intent.setAction("duia.living.outside.SHARE_QZONE");
                    intent.setPackage(context.getPackageName());
                    LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(intent);
                    break;

                case "duia.share.FRIENDCIRCLE":
                    intent.setAction("duia.living.outside.SHARE_FRIENDCIRCLE");
                    intent.setPackage(context.getPackageName());
                    LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(intent);
                    break;
                // The letter moves in the new name: LWATCHTIME becomes WATCH_LTIME, and RWATCHTIME
                // below becomes WATCH_RTIME.
                case "duia.living.LWATCHTIME":
                    intent.setAction("duia.living.outside.WATCH_LTIME");
                    intent.setPackage(context.getPackageName());
                    LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(intent);
                    break;
                case "duia.living.RWATCHTIME":
                    intent.setAction("duia.living.outside.WATCH_RTIME");
                    intent.setPackage(context.getPackageName());
                    LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(intent);
                    break;
                // Actions not listed are dropped without a relay.
                default:
                    break;
            }
        }
    }

}
