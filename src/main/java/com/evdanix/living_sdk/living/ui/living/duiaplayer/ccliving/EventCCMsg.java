package com.evdanix.living_sdk.living.ui.living.duiaplayer.ccliving;

/**
 * Event to the old CC player: a type code (77 portrait, 99 landscape).
 */
public class EventCCMsg {
    public final int type;

    public EventCCMsg(int type) {
        this.type = type;
    }
}
