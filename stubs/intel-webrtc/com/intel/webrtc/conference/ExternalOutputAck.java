// Stands in for the Intel CS for WebRTC client SDK's com.intel.webrtc.conference.ExternalOutputAck:
// the answer to adding an external output (a push of the mixed stream to a URL).
package com.intel.webrtc.conference;

public class ExternalOutputAck {
}
