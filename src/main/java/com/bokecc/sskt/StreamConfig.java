/*
 * Mutable holder for one stream's room id, type, token, StreamHolder and five state flags. Only
 * room id, type and stream can be read back here. Token and the flags have setters alone, so
 * reading them needs other code.
 */
package com.bokecc.sskt;

import com.bokecc.sskt.base.StreamHolder;

public class StreamConfig {
    /**
     * 房间id
     */
    private String roomId;

    /**
     * 流类型
     */
    private int type;

    /**
     * token
     */
    private String token;

    /**
     * 流监听器
     */
    private StreamHolder listener;

    /**
     * The enabled, muted, speaking, recording and paused flags change only through their setters,
     * and none is derived from another.
     */
    private boolean enabled;

    private boolean muted;

    private boolean speaking;

    private boolean recording;

    private boolean paused;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the StreamHolder stored by setListener, or null if it was never set.
     */
    public StreamHolder getStream() {
        return listener;
    }

    public void setListener(StreamHolder listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
