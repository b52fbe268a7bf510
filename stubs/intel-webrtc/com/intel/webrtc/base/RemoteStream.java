// Stands in for the Intel CS for WebRTC client SDK's com.intel.webrtc.base.RemoteStream: a stream
// another conference member publishes.
package com.intel.webrtc.base;

public class RemoteStream extends Stream {
}
