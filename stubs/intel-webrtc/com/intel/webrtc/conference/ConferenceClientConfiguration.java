// Stands in for the Intel CS for WebRTC client SDK's
// com.intel.webrtc.conference.ConferenceClientConfiguration: the ICE servers a client would use.
package com.intel.webrtc.conference;

import org.webrtc.PeerConnection;

import java.util.List;

public class ConferenceClientConfiguration {

    private List<PeerConnection.IceServer> iceServers;

    public void setIceServers(List<PeerConnection.IceServer> iceServers) {
        this.iceServers = iceServers;
    }
}
