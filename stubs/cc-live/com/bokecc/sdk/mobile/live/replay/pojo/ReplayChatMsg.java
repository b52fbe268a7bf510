// Stand-in for the CC (bokecc) live SDK: replay chat message; only what the living SDK reads.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayChatMsg implements Comparable<ReplayChatMsg> {
    private String userName;
    private String userCustomMark;
    private String content;
    private String userRole;
    private String avatar;
    private int time;

    public String getUserName() {
        return userName;
    }

    public String getUserCustomMark() {
        return userCustomMark;
    }

    public String getContent() {
        return content;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Seconds into the replay.
     */
    public int getTime() {
        return time;
    }

    @Override
    public int compareTo(ReplayChatMsg o) {
        return Integer.compare(time, o.time);
    }
}
