package com.evdanix.living_sdk.living.ui.duiamsg;

/**
 * Event of the old live room: a type code and its text.
 */
public class EventDuiaSDKMsg {
    private final int type;
    private final String need;

    public EventDuiaSDKMsg(int type, String need) {
        this.type = type;
        this.need = need;
    }

    public int getType() {
        return type;
    }

    public String getNeed() {
        return need;
    }
}
