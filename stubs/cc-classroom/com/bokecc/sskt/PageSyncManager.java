// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) PageSyncManager, missing from
// the commit: keeps the last slide-animation change the session hands over.
package com.bokecc.sskt;

import org.json.JSONObject;

class PageSyncManager implements JsonCallback {

    private JSONObject lastAnimation;

    @Override
    public void onResult(JSONObject jsonObject) {
        lastAnimation = jsonObject;
    }
}
