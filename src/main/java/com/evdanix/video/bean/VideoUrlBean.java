package com.evdanix.video.bean;

/**
 * One playable address of a lecture (video/getVideoUrl).
 */
public class VideoUrlBean {
    private String videoUrl;
    /** Higher is sharper; a download takes the lowest. */
    private int videoDefinition;

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoDefinition() {
        return videoDefinition;
    }
}
