/*
 * Holds one page read from a JSON object, or fixed defaults when built with no argument. fileName,
 * docid, page, url, useSDK and mode are required: org.json's getters throw JSONException for a
 * missing or mistyped key, and the constructor passes that on. width and height are optional.
 */
package com.bokecc.sskt.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PageInfo2 implements Serializable {
    private String pageUrl = "#";
    private String docId = "WhiteBorad";
    private String fileName = "WhiteBorad";
    /**
     * Stays -1 only with the no-argument constructor; the JSON constructor always overwrites it.
     */
    private int pageIndex = -1;
    private boolean useSdk;
    private int mode;

    private int width;
    private int height;
    // The page JSON read below carries no offsets, so they stay 0.
    private int offsetX;
    private int offsetY;

    public PageInfo2(JSONObject jsonObject) throws JSONException {

        // Logs the whole incoming JSON at error level before any field is read.
        Log.e("tag", jsonObject.toString());
        fileName = jsonObject.getString("fileName");
        docId = jsonObject.getString("docid");
        pageIndex = jsonObject.getInt("page");
        pageUrl = jsonObject.getString("url");
        useSdk = jsonObject.getBoolean("useSDK");
        mode = jsonObject.getInt("mode");
        // Read in order, and any failure is swallowed. JSON with width 800 but no height keeps
        // width 800 and height 0.
        try {
            width = jsonObject.getInt("width");
            height = jsonObject.getInt("height");
        } catch (Exception ignore) {
        }
    }

    public PageInfo2() {
    }

    public boolean isUseSdk() {
        return useSdk;
    }

    public String getDocId() {
        return docId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public int getMode() {
        return mode;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    /**
     * Prints only docId, pageIndex and pageUrl.
     */
    @Override
    public String toString() {
        return "PageInfo{" +
                "docId='" + docId + '\'' +
                ", pageIndex=" + pageIndex +
                ", pageUrl='" + pageUrl + '\'' +
                '}';
    }

}
