/*
 * Holds one chapter row plus its list of lectures. ChaptersDao fills the five column fields, and
 * setLectures sets the list separately because no column stores it.
 */
package com.evdanix.video.bean;

/**
 * A chapter of a course, cached in table "CHAPTERS"; its lectures are attached after loading.
 */
public class Chapters {
    private long id;
    private int courseId;
    private int dicCodeId;
    private String chapterName;
    private int chapterOrder;
    /**
     * Not persisted: ChaptersDao binds and reads only the five fields above, so a chapter loaded
     * from the table has null here until setLectures is called.
     */
    private java.util.List<Lecture> lectures;

    public java.util.List<Lecture> getLectures() { return lectures; }
    public void setLectures(java.util.List<Lecture> lectures) { this.lectures = lectures; }

    public Chapters() {
    }

    /**
     * Argument order matches the column order that ChaptersDao.readEntity reads, with id first.
     */
    public Chapters(long id, int courseId, int dicCodeId, String chapterName, int chapterOrder) {
        this.id = id;
        this.courseId = courseId;
        this.dicCodeId = dicCodeId;
        this.chapterName = chapterName;
        this.chapterOrder = chapterOrder;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public int getCourseId() { return courseId; }
    public void setCourseId(int courseId) { this.courseId = courseId; }

    public int getDicCodeId() { return dicCodeId; }
    public void setDicCodeId(int dicCodeId) { this.dicCodeId = dicCodeId; }

    public String getChapterName() { return chapterName; }
    public void setChapterName(String chapterName) { this.chapterName = chapterName; }

    public int getChapterOrder() { return chapterOrder; }
    public void setChapterOrder(int chapterOrder) { this.chapterOrder = chapterOrder; }
}
