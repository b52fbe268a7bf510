// Stand-in for the Gensee live SDK's participant info; only what the living SDK uses.
package com.gensee.routine;

public class UserInfo {
    private String name;
    private long userId;

    public UserInfo(String name, long userId) {
        this.name = name;
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public long getUserId() {
        return userId;
    }
}
