/*
 * Mutable record of one session's identifiers and connection details: room, user and live ids,
 * socket URL, node IP, resolution, SDK version, role, bitrate, system info and token. Each field
 * starts as null, or as 0 for bitrate, until its setter runs, and nothing here validates the
 * values.
 */
package com.bokecc.sskt.base.a;

public class SessionInfo {
    private String roomId;
    private String userId;
    private String liveId;
    private String socketUrl;
    private String nodeIp;
    private String resolution;
    private String sdkVersion;
    private String role;
    /**
     * Held as an int, while ApiClient2.requestBasicInfo takes bitrate as a String, so a value
     * moved from here to there must be converted, for example 1200 to "1200".
     */
    private int bitrate;
    private String systemInfo;
    private String atlasToken;


    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getNodeIp() {
        return nodeIp;
    }

    public void setNodeIp(String nodeIp) {
        this.nodeIp = nodeIp;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getResolution() {
        return resolution;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSystemInfo(String systemInfo) {
        this.systemInfo = systemInfo;
    }

    public String getSystemInfo() {
        return systemInfo;
    }

    public void setAtlasToken(String atlasToken) {
        this.atlasToken = atlasToken;
    }

    public String getAtlasToken() {
        return atlasToken;
    }
}
