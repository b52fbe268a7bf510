// Stands in for the Intel CS for WebRTC client SDK's com.intel.webrtc.base.MediaCodec: the codec
// names a stream can be published with.
package com.intel.webrtc.base;

public final class MediaCodec {

    public enum VideoCodec {
        H264, VP8, VP9
    }
}
