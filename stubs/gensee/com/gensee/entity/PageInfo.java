// Stand-in for the Gensee SDK's document page; only what the living SDK reads.
package com.gensee.entity;

public class PageInfo {
    private int timeStamp;
    private String title;

    /**
     * Milliseconds into the replay.
     */
    public int getTimeStamp() {
        return timeStamp;
    }

    public String getTitle() {
        return title;
    }
}
