// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) bean RoomInfo2, missing from the
// commit: holds what the parser and the session give it; only the members they call.
package com.bokecc.sskt.bean;

import org.json.JSONObject;

public class RoomInfo2 {

    private String chatServer;
    private String docServer;
    private String publishServer;
    private String atlasToken;
    private int liveStatus;
    private String liveStartTime;
    private String userName;
    private String userId;
    private String userRole;
    private String sessionId;
    private int maxStreams;
    private int maxUsers;
    private String isFollow;
    private boolean allowChat;
    private long startTime;
    private long timeLast;
    private UserPermission userPermission;
    private int showExit;
    private String videoZoom;
    private String areaCode;
    private String isp;
    private String warmVideoId;
    private int warmVideoMediaType;
    private int assistSwitch;
    private int manualRecord;
    private MessageBody messageBody;
    private int videoMode;
    private int classType;
    private int talkerBitrate;
    private int publisherBitrate;
    private int template;
    private boolean allowAudio;
    private SpeakRotate speakRotate;
    private boolean hasMedia;
    private JSONObject audioMedia;
    private JSONObject videoMedia;
    private String appId;
    private int channelId;
    private boolean locked;

    public void setChatServer(String chatServer) {
        this.chatServer = chatServer;
    }

    public String getChatServer() {
        return chatServer;
    }

    public void setDocServer(String docServer) {
        this.docServer = docServer;
    }

    public void setPublishServer(String publishServer) {
        this.publishServer = publishServer;
    }

    public void setAtlasToken(String atlasToken) {
        this.atlasToken = atlasToken;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setMaxStreams(int maxStreams) {
        this.maxStreams = maxStreams;
    }

    public void setMaxUsers(int maxUsers) {
        this.maxUsers = maxUsers;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setAllowChat(boolean allowChat) {
        this.allowChat = allowChat;
    }

    public boolean isAllowChat() {
        return allowChat;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeLast(long timeLast) {
        this.timeLast = timeLast;
    }

    public void setUserPermission(UserPermission userPermission) {
        this.userPermission = userPermission;
    }

    public void setSetting(UserPermission userPermission) {
        this.userPermission = userPermission;
    }

    public UserPermission getSetting() {
        return userPermission;
    }

    public void setShowExit(int showExit) {
        this.showExit = showExit;
    }

    public void setVideoZoom(String videoZoom) {
        this.videoZoom = videoZoom;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setWarmVideoId(String warmVideoId) {
        this.warmVideoId = warmVideoId;
    }

    public void setWarmVideoMediaType(int warmVideoMediaType) {
        this.warmVideoMediaType = warmVideoMediaType;
    }

    public void setAssistSwitch(int assistSwitch) {
        this.assistSwitch = assistSwitch;
    }

    public int getAssistSwitch() {
        return assistSwitch;
    }

    public void setManualRecord(int manualRecord) {
        this.manualRecord = manualRecord;
    }

    public void setMessageBody(MessageBody messageBody) {
        this.messageBody = messageBody;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getClassType() {
        return classType;
    }

    public void setTalkerBitrate(int talkerBitrate) {
        this.talkerBitrate = talkerBitrate;
    }

    public void setPublisherBitrate(int publisherBitrate) {
        this.publisherBitrate = publisherBitrate;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public int getTemplate() {
        return template;
    }

    public void setAllowAudio(boolean allowAudio) {
        this.allowAudio = allowAudio;
    }

    public boolean isAllowAudio() {
        return allowAudio;
    }

    public void setSpeakRotate(SpeakRotate speakRotate) {
        this.speakRotate = speakRotate;
    }

    public void setHasMedia(boolean hasMedia) {
        this.hasMedia = hasMedia;
    }

    public void setAudioMedia(JSONObject audioMedia) {
        this.audioMedia = audioMedia;
    }

    public void setVideoMedia(JSONObject videoMedia) {
        this.videoMedia = videoMedia;
    }


    public String getAppId() {
        return appId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
