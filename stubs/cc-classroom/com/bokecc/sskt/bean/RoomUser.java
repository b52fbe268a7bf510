// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) bean RoomUser, missing from the
// commit: holds what the parser and the session give it; only the members they call.
package com.bokecc.sskt.bean;

public class RoomUser {

    private String userId;
    private String userName;
    private int role;
    private String userAvatar;
    private String userIp;
    private String streamId;
    private int platformType;
    private int lianmaiStatus;
    private int lastStatus;
    private String requestTime;
    private String publishTime;
    private String socketId;
    private boolean locked;
    private boolean publishing;
    private boolean idle;
    private UserPermission userPermission;
    private boolean hasVideoState;
    private boolean videoState;
    private boolean hasAudioState;
    private boolean audioState;
    private int mediaMode;
    private boolean speaking;
    private boolean hasCup;
    private int cupCount;
    private boolean hasFlower;
    private int flowerCount;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserRole(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setLianmaiStatus(int lianmaiStatus) {
        this.lianmaiStatus = lianmaiStatus;
    }

    public int getLianmaiStatus() {
        return lianmaiStatus;
    }

    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    public int getLastStatus() {
        return lastStatus;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setPublishing(boolean publishing) {
        this.publishing = publishing;
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
    }

    public void setUserPermission(UserPermission userPermission) {
        this.userPermission = userPermission;
    }

    public UserPermission getUserPermission() {
        return userPermission;
    }

    public void setSetting(UserPermission userPermission) {
        this.userPermission = userPermission;
    }

    public UserPermission getSetting() {
        return userPermission;
    }

    public void setHasVideoState(boolean hasVideoState) {
        this.hasVideoState = hasVideoState;
    }

    public boolean hasVideoState() {
        return hasVideoState;
    }

    public void setVideoState(boolean videoState) {
        this.videoState = videoState;
    }

    public boolean getVideoState() {
        return videoState;
    }

    public void setHasAudioState(boolean hasAudioState) {
        this.hasAudioState = hasAudioState;
    }

    public boolean hasAudioState() {
        return hasAudioState;
    }

    public void setAudioState(boolean audioState) {
        this.audioState = audioState;
    }

    public boolean getAudioState() {
        return audioState;
    }

    public int getMediaMode() {
        return mediaMode;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void setHasCup(boolean hasCup) {
        this.hasCup = hasCup;
    }

    public void setCupCount(int cupCount) {
        this.cupCount = cupCount;
    }

    public void setHasFlower(boolean hasFlower) {
        this.hasFlower = hasFlower;
    }

    public void setFlowerCount(int flowerCount) {
        this.flowerCount = flowerCount;
    }

    /**
     * The parser finds a user of the old list by id (contains, indexOf).
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof RoomUser && userId != null && userId.equals(((RoomUser) o).userId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
