package com.evdanix.tool_core.entity;

/**
 * The server's clock, as epoch milliseconds.
 */
public class ServerTimeResponse {
    private long time;

    public long getTime() {
        return time;
    }
}
