/*
 * Stand-in for the Xiaoneng/NTalker chat SDK (not served by any registry): initSDK marks the SDK
 * ready, login keeps the visitor, startChat opens the given chat activity with the chat's settings
 * as extras. Calls answer 0 on success.
 */
package cn.xiaoneng.uiapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.coreapi.ChatParamsBody;

public class Ntalker {
    public static final String SETTING_ID = "settingid";
    public static final String GROUP_NAME = "groupName";
    public static final String START_PAGE_TITLE = "startPageTitle";
    public static final String START_PAGE_URL = "startPageUrl";

    private static final Ntalker INSTANCE = new Ntalker();

    public String siteId;
    public String userId;
    public String userName;

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    public int initSDK(Context context, String siteId, String sdkKey) {
        this.siteId = siteId;
        GlobalParam.getInstance()._initSDK = true;
        return 0;
    }

    public int login(String userId, String userName, int userLevel) {
        this.userId = userId;
        this.userName = userName;
        return 0;
    }

    public int startChat(Context context, String settingId, String groupName, String kfUid, String goodsId,
                         ChatParamsBody params, Class<?> chatActivity) {
        Intent intent = new Intent(context, chatActivity)
                .putExtra(SETTING_ID, settingId)
                .putExtra(GROUP_NAME, groupName)
                .putExtra(START_PAGE_TITLE, params.startPageTitle)
                .putExtra(START_PAGE_URL, params.startPageUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return 0;
    }
}
