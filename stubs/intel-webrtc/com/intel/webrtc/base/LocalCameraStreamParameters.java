// Stands in for the Intel CS for WebRTC client SDK's
// com.intel.webrtc.base.LocalCameraStreamParameters: which camera a local stream opens.
package com.intel.webrtc.base;

public class LocalCameraStreamParameters {

    public enum CameraType {
        FRONT, BACK
    }
}
