package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * One live class of the live list: its room on the operator's side (operatorCompany 1 is the CC
 * room ccRoomId, any other the liveId), course, teacher and paper.
 */
public class LiveBean {
    private int id;
    private int operatorCompany;
    private String ccRoomId;
    private String liveId;
    private String title;
    private long courseId;
    private String teacherName;
    private int teacherId;
    private String paperId;

    public int getId() {
        return id;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getPaperId() {
        return paperId;
    }
}
