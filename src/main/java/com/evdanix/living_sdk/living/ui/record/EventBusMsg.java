package com.evdanix.living_sdk.living.ui.record;

/**
 * Events of the old replay.
 */
public class EventBusMsg {
    /** Seek the replay to an outline entry's time. */
    public static class EventRecordDGPosMsg {
        public final long timestamp;

        public EventRecordDGPosMsg(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
