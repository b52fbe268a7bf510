/*
 * Mutable holder for one DOWN_LOAD_COURSE row, built by DownLoadCourseDao through the no-arg
 * constructor and setters.
 */
package com.evdanix.video.bean;

/**
 * A course that has downloaded videos (id = course id), with its picture and whether its cache was restored.
 */
public class DownLoadCourse {
    /**
     * Primitive, so it is 0 until set. DownLoadCourseDao always binds it, so the course's id must
     * be set before insert.
     */
    private long id;
    private int courseId;
    private int skuId;
    private int diccodeId;
    private String diccodeName;
    private String picpath;
    /**
     * Defaults to false; the DAO stores it as 1 or 0.
     */
    private boolean hasrestore;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public int getCourseId() { return courseId; }
    public void setCourseId(int courseId) { this.courseId = courseId; }

    public int getSkuId() { return skuId; }
    public void setSkuId(int skuId) { this.skuId = skuId; }

    public int getDiccodeId() { return diccodeId; }
    public void setDiccodeId(int diccodeId) { this.diccodeId = diccodeId; }

    public String getDiccodeName() { return diccodeName; }
    public void setDiccodeName(String diccodeName) { this.diccodeName = diccodeName; }

    public String getPicpath() { return picpath; }
    public void setPicpath(String picpath) { this.picpath = picpath; }

    public boolean getHasrestore() { return hasrestore; }
    public void setHasrestore(boolean hasrestore) { this.hasrestore = hasrestore; }
}
