// Stands in for the Intel CS for WebRTC client SDK's com.intel.webrtc.conference.PublishOptions:
// the codec and bandwidth caps a stream is published with.
package com.intel.webrtc.conference;

import com.intel.webrtc.base.MediaCodec;

public class PublishOptions {

    private MediaCodec.VideoCodec videoCodec;
    private int maximumVideoBandwidth;
    private int maximumAudioBandwidth;

    public void setVideoCodec(MediaCodec.VideoCodec videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setMaximumVideoBandwidth(int maximumVideoBandwidth) {
        this.maximumVideoBandwidth = maximumVideoBandwidth;
    }

    public void setMaximumAudioBandwidth(int maximumAudioBandwidth) {
        this.maximumAudioBandwidth = maximumAudioBandwidth;
    }
}
