// Stands in for the Intel CS for WebRTC client SDK's com.intel.webrtc.base.LocalCameraStream: the
// device camera and microphone as a stream to publish, with the attributes peers read.
package com.intel.webrtc.base;

import java.util.HashMap;

public class LocalCameraStream extends Stream {

    private HashMap<String, String> attributes;
    private boolean closed;

    public void setAttributes(HashMap<String, String> attributes) {
        this.attributes = attributes;
    }

    public void close() {
        closed = true;
        disableAudio();
        disableVideo();
    }
}
