package com.evdanix.living_sdk.core.b;

import android.content.Context;

import duia.living.sdk.core.helper.jump.LivingBroadcastElement;

/**
 * Consult jump of the old live SDK: asks the host app, by the living SDK's consultation
 * broadcast, to open the consult page; the position says which entry asked.
 */
public class m {
    public static void a(Context context, int skuId, String scene, String position) {
        LivingBroadcastElement.sendBroadcast(context, LivingBroadcastElement.BROADCAST_ACTION_JUMP_CONSULTATION, position);
    }
}
