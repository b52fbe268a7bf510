// Stands in for the Intel CS for WebRTC client SDK's com.intel.webrtc.base.RemoteStream: a stream
// another conference member publishes, with the attributes its publisher set.
package com.intel.webrtc.base;

import java.util.HashMap;

public class RemoteStream extends Stream {

    private final HashMap<String, String> attributes = new HashMap<>();

    public HashMap<String, String> getAttributes() {
        return attributes;
    }
}
