// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) DocManager, missing from the
// commit: the document board's state as the session hands it over: the page shown, its raw page
// data, and the drawings received for it (a list replaces them, an object adds one).
package com.bokecc.sskt;

import com.bokecc.sskt.model.PageInfo2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class DocManager implements SessionListener {

    private PageInfo2 page;
    private JSONObject pageData;
    private final List<JSONObject> drawings = new ArrayList<>();

    @Override
    public void onFailure(JSONObject error) {
        pageData = error;
    }

    @Override
    public void onListReceived(JSONArray array) {
        drawings.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject drawing = array.optJSONObject(i);
            if (drawing != null) {
                drawings.add(drawing);
            }
        }
    }

    @Override
    public void onEvent(PageInfo2 pageInfo2) {
        if (page == null || !page.getDocId().equals(pageInfo2.getDocId())
                || page.getPageIndex() != pageInfo2.getPageIndex()) {
            drawings.clear();
        }
        page = pageInfo2;
    }

    @Override
    public void onObjectReceived(JSONObject object) {
        drawings.add(object);
    }
}
