package com.evdanix.living_sdk.living.view;

/**
 * Event of the old live room carrying an object (type 0: a gift notice).
 */
public class EventTypeMsg {
    private final int type;
    private final Object mMsg;

    public EventTypeMsg(int type, Object mMsg) {
        this.type = type;
        this.mMsg = mMsg;
    }

    public int getType() {
        return type;
    }

    public Object getmMsg() {
        return mMsg;
    }
}
