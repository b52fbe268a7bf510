// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) bean Announcement, missing from the
// commit: holds what the parser and the session give it; only the members they call.
package com.bokecc.sskt.bean;

public class Announcement {

    private String action;
    private String announcement;

    public void setAction(String action) {
        this.action = action;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }
}
