// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) bean RoomContext, missing from the
// commit: holds what the parser and the session give it; only the members they call.
package com.bokecc.sskt.bean;

import java.util.ArrayList;

public class RoomContext {

    private String roomId;
    private int userCount;
    private ArrayList<RoomUser> users;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setUsers(ArrayList<RoomUser> users) {
        this.users = users;
    }

    public ArrayList<RoomUser> getUsers() {
        return users;
    }
}
