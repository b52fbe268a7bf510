/*
 * Mutable page description filled through setters and serializable with its fields. Of its fields,
 * only width and ready can be read back through this class's methods.
 */
package com.bokecc.sskt.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PageState implements Serializable{
    private String pageUrl; //url
    /**
     * Stores the list reference passed to setUrls, so later changes to that list show here.
     */
    private ArrayList<String> urls;
    private String docId; //docid
    private String fileName;
    private int pageIndex; //第几页
    /**
     * Width and height start at -1, unlike PageInfo2's 0, until their setters run.
     */
    private int width = -1;
    private int height = -1;

    private int offsetX;
    private int offsetY;


    private boolean useSdk;  //useSDK
    /**
     * Starts false until setReady(true) is called.
     */
    private boolean ready = false;
    private int type;

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setUseSdk(boolean useSdk) {
        this.useSdk = useSdk;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
