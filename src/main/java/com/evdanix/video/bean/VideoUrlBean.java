package com.evdanix.video.bean;

/**
 * One playable address of a lecture (video/getVideoUrl).
 */
public class VideoUrlBean {
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
}
