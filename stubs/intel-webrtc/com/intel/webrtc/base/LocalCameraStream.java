// Stands in for the Intel CS for WebRTC client SDK's com.intel.webrtc.base.LocalCameraStream: the
// device camera and microphone as a stream to publish.
package com.intel.webrtc.base;

public class LocalCameraStream extends Stream {
}
