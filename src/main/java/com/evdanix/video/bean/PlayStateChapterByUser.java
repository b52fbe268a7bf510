/*
 * Holds one user's watch record for a chapter, which PlayStateChapterByUserDao stores in its
 * table. isSeeFinish is an int rather than a boolean and is stored as an integer column.
 */
package com.evdanix.video.bean;

/**
 * Whether a user has watched every lecture of a chapter (id = chapter id).
 */
public class PlayStateChapterByUser {
    /**
     * Boxed so that null can mean "not yet inserted". The DAO's bindValues and hasKey both test
     * for that null.
     */
    private Long id;
    private int userId;
    private int dicCodeId;
    private int courseId;
    private int isSeeFinish;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }

    public int getDicCodeId() { return dicCodeId; }
    public void setDicCodeId(int dicCodeId) { this.dicCodeId = dicCodeId; }

    public int getCourseId() { return courseId; }
    public void setCourseId(int courseId) { this.courseId = courseId; }

    public int getIsSeeFinish() { return isSeeFinish; }
    public void setIsSeeFinish(int isSeeFinish) { this.isSeeFinish = isSeeFinish; }
}
