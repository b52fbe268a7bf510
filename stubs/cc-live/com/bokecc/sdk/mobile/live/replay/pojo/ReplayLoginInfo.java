// Stand-in for the CC (bokecc) live SDK: replay login parameters; only what the living SDK sets.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayLoginInfo {
    private String userId;
    private String roomId;
    private String liveId;
    private String recordId;
    private String viewerName;
    private String viewerToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setViewerToken(String viewerToken) {
        this.viewerToken = viewerToken;
    }
}
