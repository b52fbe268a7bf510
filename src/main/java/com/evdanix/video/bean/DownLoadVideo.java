/*
 * Holds the metadata of one downloaded video as a plain mutable bean: ids for the user, course,
 * chapter and lecture, display names, local paths and sizes. It has no logic. Callers fill it
 * through the all-argument constructor or the setters and read it back through the getters.
 * Nothing here checks the fields or keeps them consistent with one another.
 */
package com.evdanix.video.bean;

/**
 * A cached lecture video (duiaId = lecture id); downloadState "true" once its file is complete.
 */
public class DownLoadVideo {
    /**
     * Local id, kept apart from duiaId. Both are plain longs, so an unset one reads as 0, not
     * null.
     */
    private long id;
    private long duiaId;
    private String title;
    private int skuId;
    /**
     * chapterId is a long while myChapterId is an int. They are independent fields and nothing
     * keeps them in step.
     */
    private long chapterId;
    private int myChapterId;
    private String chapterName;
    private int diccodeId;
    private int courseId;
    /**
     * videoSize is text while fileLength is a long, and the two are set separately. Only
     * fileLength can be used in arithmetic without parsing.
     */
    private String videoSize;
    private String videoPath;
    private String lecturePath;
    /**
     * downloadState is a String rather than a boolean, so callers must compare it as text. An
     * instance built with the no-argument constructor holds null here.
     */
    private String downloadState;
    private int userId;
    /**
     * Its accessor pair is getIsSavedSD/setIsSavedSD, so tools that derive property names from
     * accessors see a property called isSavedSD rather than savedSD.
     */
    private boolean isSavedSD;
    private String filePath;
    private String coursePicPath;
    private String uu;
    private String vu;
    private String diccodeName;
    private String videoLength;
    private int studyNum;
    private int videoType;
    private long fileLength;
    private int lectureOrder;

    /**
     * Leaves every reference field null, every number 0 and isSavedSD false until the setters run.
     */
    public DownLoadVideo() {
    }

    /**
     * Parameters follow the field declaration order one for one. Adding or moving a field means
     * changing this signature and every caller that passes the 25 positional arguments. Many
     * neighbouring parameters share a type (long, int or String), so a swapped pair still compiles
     * and silently stores values in the wrong fields.
     */
    public DownLoadVideo(long id, long duiaId, String title, int skuId, long chapterId, int myChapterId, String chapterName, int diccodeId, int courseId, String videoSize, String videoPath, String lecturePath, String downloadState, int userId, boolean isSavedSD, String filePath, String coursePicPath, String uu, String vu, String diccodeName, String videoLength, int studyNum, int videoType, long fileLength, int lectureOrder) {
        this.id = id;
        this.duiaId = duiaId;
        this.title = title;
        this.skuId = skuId;
        this.chapterId = chapterId;
        this.myChapterId = myChapterId;
        this.chapterName = chapterName;
        this.diccodeId = diccodeId;
        this.courseId = courseId;
        this.videoSize = videoSize;
        this.videoPath = videoPath;
        this.lecturePath = lecturePath;
        this.downloadState = downloadState;
        this.userId = userId;
        this.isSavedSD = isSavedSD;
        this.filePath = filePath;
        this.coursePicPath = coursePicPath;
        this.uu = uu;
        this.vu = vu;
        this.diccodeName = diccodeName;
        this.videoLength = videoLength;
        this.studyNum = studyNum;
        this.videoType = videoType;
        this.fileLength = fileLength;
        this.lectureOrder = lectureOrder;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public long getDuiaId() { return duiaId; }
    public void setDuiaId(long duiaId) { this.duiaId = duiaId; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public int getSkuId() { return skuId; }
    public void setSkuId(int skuId) { this.skuId = skuId; }

    public long getChapterId() { return chapterId; }
    public void setChapterId(long chapterId) { this.chapterId = chapterId; }

    public int getMyChapterId() { return myChapterId; }
    public void setMyChapterId(int myChapterId) { this.myChapterId = myChapterId; }

    public String getChapterName() { return chapterName; }
    public void setChapterName(String chapterName) { this.chapterName = chapterName; }

    public int getDiccodeId() { return diccodeId; }
    public void setDiccodeId(int diccodeId) { this.diccodeId = diccodeId; }

    public int getCourseId() { return courseId; }
    public void setCourseId(int courseId) { this.courseId = courseId; }

    public String getVideoSize() { return videoSize; }
    public void setVideoSize(String videoSize) { this.videoSize = videoSize; }

    public String getVideoPath() { return videoPath; }
    public void setVideoPath(String videoPath) { this.videoPath = videoPath; }

    public String getLecturePath() { return lecturePath; }
    public void setLecturePath(String lecturePath) { this.lecturePath = lecturePath; }

    public String getDownloadState() { return downloadState; }
    public void setDownloadState(String downloadState) { this.downloadState = downloadState; }

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }

    public boolean getIsSavedSD() { return isSavedSD; }
    public void setIsSavedSD(boolean isSavedSD) { this.isSavedSD = isSavedSD; }

    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }

    public String getCoursePicPath() { return coursePicPath; }
    public void setCoursePicPath(String coursePicPath) { this.coursePicPath = coursePicPath; }

    public String getUu() { return uu; }
    public void setUu(String uu) { this.uu = uu; }

    public String getVu() { return vu; }
    public void setVu(String vu) { this.vu = vu; }

    public String getDiccodeName() { return diccodeName; }
    public void setDiccodeName(String diccodeName) { this.diccodeName = diccodeName; }

    public String getVideoLength() { return videoLength; }
    public void setVideoLength(String videoLength) { this.videoLength = videoLength; }

    public int getStudyNum() { return studyNum; }
    public void setStudyNum(int studyNum) { this.studyNum = studyNum; }

    public int getVideoType() { return videoType; }
    public void setVideoType(int videoType) { this.videoType = videoType; }

    public long getFileLength() { return fileLength; }
    public void setFileLength(long fileLength) { this.fileLength = fileLength; }

    public int getLectureOrder() { return lectureOrder; }
    public void setLectureOrder(int lectureOrder) { this.lectureOrder = lectureOrder; }
}
