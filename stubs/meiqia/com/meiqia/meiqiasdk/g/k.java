/*
 * Stand-in for the Meiqia SDK (not served by any registry), under the obfuscated name the app uses:
 * the builder of the intent that opens the conversation activity given to it.
 */
package com.meiqia.meiqiasdk.g;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meiqia.core.c_2;

import java.util.HashMap;

public class k {
    public static final String CUSTOMIZED_ID = "customizedId";
    public static final String CLIENT_INFO = "clientInfo";
    public static final String SCHEDULED_GROUP = "scheduledGroup";
    public static final String SCHEDULE_RULE = "scheduleRule";

    private final Intent intent;

    public k(Context context, Class<? extends Activity> activity) {
        intent = new Intent(context, activity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public k a(String customizedId) {
        intent.putExtra(CUSTOMIZED_ID, customizedId);
        return this;
    }

    public k a(HashMap<String, String> clientInfo) {
        intent.putExtra(CLIENT_INFO, clientInfo);
        return this;
    }

    public k b(String groupId) {
        intent.putExtra(SCHEDULED_GROUP, groupId);
        return this;
    }

    public k a(c_2 rule) {
        intent.putExtra(SCHEDULE_RULE, rule.name());
        return this;
    }

    public Intent a() {
        return intent;
    }
}
