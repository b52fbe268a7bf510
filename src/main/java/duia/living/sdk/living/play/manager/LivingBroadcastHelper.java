/*
 * Shows a broadcast message's content as a centred toast through ToastHelper.
 */
package duia.living.sdk.living.play.manager;

import android.content.Context;

import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.living.play.bean.DuiaBroadCastMsg;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * Shows the teacher's room broadcasts (notices) to the viewer.
 */
public class LivingBroadcastHelper {
    private final Context context;
    private final ViewBuilder viewBuilder;

    public LivingBroadcastHelper(Context context, ViewBuilder viewBuilder) {
        this.context = context;
        this.viewBuilder = viewBuilder;
    }

    public void onPublicMsg(DuiaBroadCastMsg msg) {
        // A null message, null content and empty content are all dropped without any notice. Text
        // made only of spaces still shows.
        if (msg != null && msg.content != null && !msg.content.isEmpty()) {
            ToastHelper.showCenterMessage(msg.content);
        }
    }
}
