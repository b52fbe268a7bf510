package com.evdanix.teacher.bean;

/**
 * A course card of the teacher video list. type 1 is a course (chapters, lectures, students),
 * other types are interview experience videos (videos, likes); userPermissionCode 2 is VIP only.
 */
public class VideoVo {
    private int courseId;
    private int type;
    private String title;
    private String subhead;
    private String coverUrl;
    private int chapterNum;
    private int lectureNum;
    private int studentsNum;
    private int videoNum;
    private int zanNum;
    private int userPermissionCode;

    public int getCourseId() { return courseId; }
    public int getType() { return type; }
    public String getTitle() { return title; }
    public String getSubhead() { return subhead; }
    public String getCoverUrl() { return coverUrl; }
    public int getChapterNum() { return chapterNum; }
    public int getLectureNum() { return lectureNum; }
    public int getStudentsNum() { return studentsNum; }
    public int getVideoNum() { return videoNum; }
    public int getZanNum() { return zanNum; }
    public int getUserPermissionCode() { return userPermissionCode; }
}
