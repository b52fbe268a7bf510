/*
 * Plain holder of one UPLOAD_BEAN row; UploadBeanDao copies all eighteen fields to and from the
 * table in a fixed column order. The ten-argument constructor sets only id through isUpdate, so
 * timeProgress, isFinish, skuId, appType and the chapter and lecture names and orders stay null or
 * 0 until their setters run. The seven String fields may be null and are then stored as NULL; the
 * primitives are always stored, as 0 when unset.
 */
package com.evdanix.video.bean;

/**
 * A watch-history record: how far a user watched a lecture (progress in percent of videoLength),
 * when, and whether it has been uploaded (isUpdate).
 */
public class UploadBean {
    /**
     * Null until the first insert, when UploadBeanDao writes the row id back.
     */
    private Long id;
    private int userId;
    private int courseId;
    private long lectureId;
    private String title;
    /**
     * Public unlike the other fields, so it can be assigned directly; the DAO still reads it
     * through getVideoLength.
     */
    public String videoLength;
    private String progress;
    private String watchDate;
    private long updateTime;
    private int isUpdate;
    private String timeProgress;
    private int isFinish;
    private int skuId;
    private int appType;
    private String chapterName;
    private int chapterOrder;
    private String lectureName;
    private int lectureOrder;

    /**
     * Used by UploadBeanDao.readEntity, which then sets every field from the cursor.
     */
    public UploadBean() {
    }

    /**
     * Leaves the last eight fields at their defaults: null for timeProgress, chapterName and
     * lectureName, 0 for the ints, which UploadBeanDao then binds as NULL or 0.
     */
    public UploadBean(Long id, int userId, int courseId, long lectureId, String title, String videoLength, String progress, String watchDate, long updateTime, int isUpdate) {
        this.id = id;
        this.userId = userId;
        this.courseId = courseId;
        this.lectureId = lectureId;
        this.title = title;
        this.videoLength = videoLength;
        this.progress = progress;
        this.watchDate = watchDate;
        this.updateTime = updateTime;
        this.isUpdate = isUpdate;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }

    public int getCourseId() { return courseId; }
    public void setCourseId(int courseId) { this.courseId = courseId; }

    public long getLectureId() { return lectureId; }
    public void setLectureId(long lectureId) { this.lectureId = lectureId; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getVideoLength() { return videoLength; }
    public void setVideoLength(String videoLength) { this.videoLength = videoLength; }

    public String getProgress() { return progress; }
    public void setProgress(String progress) { this.progress = progress; }

    public String getWatchDate() { return watchDate; }
    public void setWatchDate(String watchDate) { this.watchDate = watchDate; }

    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }

    public int getIsUpdate() { return isUpdate; }
    public void setIsUpdate(int isUpdate) { this.isUpdate = isUpdate; }

    public String getTimeProgress() { return timeProgress; }
    public void setTimeProgress(String timeProgress) { this.timeProgress = timeProgress; }

    public int getIsFinish() { return isFinish; }
    public void setIsFinish(int isFinish) { this.isFinish = isFinish; }

    public int getSkuId() { return skuId; }
    public void setSkuId(int skuId) { this.skuId = skuId; }

    public int getAppType() { return appType; }
    public void setAppType(int appType) { this.appType = appType; }

    public String getChapterName() { return chapterName; }
    public void setChapterName(String chapterName) { this.chapterName = chapterName; }

    public int getChapterOrder() { return chapterOrder; }
    public void setChapterOrder(int chapterOrder) { this.chapterOrder = chapterOrder; }

    public String getLectureName() { return lectureName; }
    public void setLectureName(String lectureName) { this.lectureName = lectureName; }

    public int getLectureOrder() { return lectureOrder; }
    public void setLectureOrder(int lectureOrder) { this.lectureOrder = lectureOrder; }
}
