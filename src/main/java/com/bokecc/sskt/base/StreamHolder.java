/*
 * Wraps a conference Stream for app code with display state and a numeric type worked out when the
 * stream is set. setStream must run before any enable or disable call or getStreamId, since those
 * act directly on the wrapped stream and the field starts null.
 */
package com.bokecc.sskt.base;

import android.support.annotation.Nullable;

import com.intel.webrtc.base.LocalCameraStream;
import com.intel.webrtc.base.RemoteScreenStream;
import com.intel.webrtc.base.Stream;
import com.intel.webrtc.conference.RemoteMixedStream;

/**
 * 流的包装，用于外部
 */

public class StreamHolder {
    private Stream stream; // 流对象
    // 用户昵称
    @Nullable private String remark;
    /**
     * Set only through their setters; enableAudio, disableVideo and the like act on the stream and
     * leave these flags as they are.
     */
    private boolean audioEnabled; // 是否有音频
    private boolean videoEnabled; // 是否有视频
    private boolean sharing;
    /**
     * Holds 0 until setStream runs, the same value used for a local camera.
     */
    private int streamType;

    public boolean isSelected() {
        return selected;
    }

    void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Starts false; only package code sets it, while apps read it through isSelected.
     */
    private boolean selected = false;

    void setRemark(String remark) {
        this.remark = remark;
    }

    void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;

    }

    // 0: local camera, 1: other, 2: remote mixed, 3: remote screen
    void setStream(Stream stream) {
        // For example, a RemoteScreenStream fails the camera check, becomes 1, then becomes 3; a
        // stream of none of the three named classes stays 1.
        this.stream = stream;
        if (stream instanceof LocalCameraStream) {
            streamType = 0;
        } else {
            streamType = 1;
            if (stream instanceof RemoteMixedStream) {
                streamType = 2;
            } else if (stream instanceof RemoteScreenStream) {
                streamType = 3;
            }
        }
    }

    Stream getStream() {
        return stream;
    }

    public void disableVideo() {
        stream.disableVideo();
    }

    public void disableAudio() {
        stream.disableAudio();
    }

    public void enableVideo() {
        stream.enableVideo();
    }

    public void enableAudio() {
        stream.enableAudio();
    }

    public String getStreamId() {
        return stream.getId();
    }

    public int getStreamType() {
        return streamType;
    }
}
