/*
 * Thin wrappers around the default EventBus instance, used for registering, unregistering and
 * posting events.
 */
package com.evdanix.tool_core.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus
 * */
public class EventBusHelper {
    /**
     * EventBus 注册广播
     */
    public static void register(Object obj) {
        // The check avoids the exception EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj);
        }
    }

    /**
     * EventBus 注销广播
     */
    public static void unregister(Object obj) {
        EventBus.getDefault().unregister(obj);
    }

    /**
     * EventBus post 事件
     */
    public static void post(Object obj) {
        EventBus.getDefault().post(obj);
    }
}
