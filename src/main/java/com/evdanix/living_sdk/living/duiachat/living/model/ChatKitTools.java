package com.evdanix.living_sdk.living.duiachat.living.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.Map;

import duia.living.sdk.chat.tools.ChatResourceManager;

/**
 * Chat resources of the old live SDK, read from the newer SDK's ChatResourceManager.
 */
public class ChatKitTools {
    /** Gift pictures by gift text. */
    public static Map<String, Drawable> getGiftMap(Context context) {
        return ChatResourceManager.get().getGiftMap();
    }
}
