// Stands in for the Intel CS for WebRTC client SDK's com.intel.webrtc.base.Stream (a media
// stream of a conference): an id and whether its audio and video tracks are on.
package com.intel.webrtc.base;

public abstract class Stream {

    protected String id;
    private boolean audioEnabled = true;
    private boolean videoEnabled = true;

    public String getId() {
        return id;
    }

    public void enableAudio() {
        audioEnabled = true;
    }

    public void disableAudio() {
        audioEnabled = false;
    }

    public boolean enableVideo() {
        boolean changed = !videoEnabled;
        videoEnabled = true;
        return changed;
    }

    public void disableVideo() {
        videoEnabled = false;
    }

    public boolean hasVideo() {
        return videoEnabled;
    }
}
