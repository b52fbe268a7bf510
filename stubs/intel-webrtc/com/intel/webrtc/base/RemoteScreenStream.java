// Stands in for the Intel CS for WebRTC client SDK's com.intel.webrtc.base.RemoteScreenStream: a
// remote member's shared screen.
package com.intel.webrtc.base;

public class RemoteScreenStream extends RemoteStream {
}
