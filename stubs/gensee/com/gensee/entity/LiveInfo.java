// Stand-in for the Gensee live SDK's entity LiveInfo; only what the living SDK uses.
package com.gensee.entity;

public class LiveInfo {
    private String description;

    public String getDescription() {
        return description;
    }
}
