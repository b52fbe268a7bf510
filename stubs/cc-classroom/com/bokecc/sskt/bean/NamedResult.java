// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) bean NamedResult, missing from the
// commit: holds what the parser and the session give it; only the members they call.
package com.bokecc.sskt.bean;

import java.util.ArrayList;

public class NamedResult {

    private final boolean enabled;
    private final ArrayList<String> userIds;

    public NamedResult(boolean enabled, ArrayList<String> userIds) {
        this.enabled = enabled;
        this.userIds = userIds;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ArrayList<String> getUserIds() {
        return userIds;
    }
}
