package com.evdanix.zhibo.bean;

/**
 * One replay of the live module's list: when it ran and where its recording is (operatorCompany 1
 * is CC: ccliveId, recordRoomId, ccPlaybackId; any other the recordRoomId and the chat liveId).
 */
public class VideoList {
    private int id;
    private String title;
    private String startTime;
    private String endTime;
    private int operatorCompany;
    private String ccliveId;
    private String recordRoomId;
    private String ccPlaybackId;
    private String liveId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public String getCcliveId() {
        return ccliveId;
    }

    public String getRecordRoomId() {
        return recordRoomId;
    }

    public String getCcPlaybackId() {
        return ccPlaybackId;
    }

    public String getLiveId() {
        return liveId;
    }
}
