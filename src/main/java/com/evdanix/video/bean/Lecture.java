/*
 * Holds one lecture's cached data: its ids, name, order, length, saved play position and progress.
 * LectureDao writes it through the getters and rebuilds it through the nine-argument constructor
 * or the setters.
 */
package com.evdanix.video.bean;

/**
 * A lecture (one video) of a chapter, cached in table "LECTURE" with its play position and progress.
 */
public class Lecture {
    /**
     * id, dicCodeId, chapterId, videoPosition and progress are public, so they can be written
     * directly as well as through setters. LectureDao reads them back through the getters, so
     * either route reaches the database.
     */
    public long id;
    private int courseId;
    public int dicCodeId;
    public long chapterId;
    private String lectureName;
    private int lectureOrder;
    private String videoLength;
    public long videoPosition;
    public int progress;

    public Lecture() {
    }

    /**
     * The argument order matches LectureDao's column order and its readEntity call. Changing one
     * requires changing the other, or values of the same type land in the wrong fields.
     */
    public Lecture(long id, int courseId, int dicCodeId, long chapterId, String lectureName, int lectureOrder, String videoLength, long videoPosition, int progress) {
        this.id = id;
        this.courseId = courseId;
        this.dicCodeId = dicCodeId;
        this.chapterId = chapterId;
        this.lectureName = lectureName;
        this.lectureOrder = lectureOrder;
        this.videoLength = videoLength;
        this.videoPosition = videoPosition;
        this.progress = progress;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public int getCourseId() { return courseId; }
    public void setCourseId(int courseId) { this.courseId = courseId; }

    public int getDicCodeId() { return dicCodeId; }
    public void setDicCodeId(int dicCodeId) { this.dicCodeId = dicCodeId; }

    public long getChapterId() { return chapterId; }
    public void setChapterId(long chapterId) { this.chapterId = chapterId; }

    public String getLectureName() { return lectureName; }
    public void setLectureName(String lectureName) { this.lectureName = lectureName; }

    public int getLectureOrder() { return lectureOrder; }
    public void setLectureOrder(int lectureOrder) { this.lectureOrder = lectureOrder; }

    public String getVideoLength() { return videoLength; }
    public void setVideoLength(String videoLength) { this.videoLength = videoLength; }

    public long getVideoPosition() { return videoPosition; }
    public void setVideoPosition(long videoPosition) { this.videoPosition = videoPosition; }

    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
}
