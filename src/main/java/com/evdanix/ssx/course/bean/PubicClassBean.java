/*
 * The item bean for one of today's public live classes. It is filled from the server response.
 * Only the subscriber count and the local appointment flag can be changed afterwards, and CourseVM
 * sets that flag from the user's stored appointments. As a BaseCourseBean it reports itself as an
 * open course, so code that takes course beans can tell it apart from other course kinds.
 */
package com.evdanix.ssx.course.bean;

/**
 * 今日公开课（直播），/live/findToday 的返回项
 */
public class PubicClassBean extends BaseCourseBean {
    private int id;
    private String title;
    private String livePicUrl;
    private String teacherName;
    private String teacherId;
    private int subscribeNum;
    /**
     * 0 未开播，1 直播中，2 已结束
     */
    private int states;
    private String startTime;
    private String endTime;
    /**
     * 本地记录的预约状态，见 AppointmentStore
     */
    private boolean appointment;
    private int operatorCompany;
    private String liveId;
    private String ccliveId;
    private String recordRoomId;
    private String ccPlaybackId;
    private String paperId;

    @Override
    public int getMyCourseType() {
        // This constant marks the bean as an open (public) class for any code that branches on
        // getMyCourseType.
        return COURSE_TYPE_OPEN;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLivePicUrl() {
        return livePicUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        // This is one of only two setters, so the displayed count can be updated locally without
        // reloading the list.
        this.subscribeNum = subscribeNum;
    }

    public int getStates() {
        return states;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isAppointment() {
        return appointment;
    }

    public void setAppointment(boolean appointment) {
        // CourseVM overwrites this on every list load, so a value set here lasts only until the
        // next fetch.
        this.appointment = appointment;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getCcliveId() {
        return ccliveId;
    }

    public String getRecordRoomId() {
        return recordRoomId;
    }

    public String getCcPlaybackId() {
        return ccPlaybackId;
    }

    public String getPaperId() {
        return paperId;
    }
}
