/*
 * Holds in memory the state of one file download: source and backup URLs, save path and file name,
 * byte counters, course metadata, node-switching values, a selection flag, a state code and the
 * listener to notify. Fields are set through the 23-argument constructor or through accessors, and
 * selected and listener can be set only through setters. Equality and hashCode depend on id alone,
 * so two beans with the same id, including two with null ids, count as the same entry in
 * hash-based collections.
 */
package com.evdanix.video.bean;

import com.evdanix.video.rxdownload.listener.HttpDownOnNextListener;

/**
 * 下载信息记录类
 */
public class DownloadInfoBean {
    /**
     * Boxed so it can be null before an id is assigned; it is the only field consulted by equals
     * and hashCode.
     */
    private Long id;
    private String downloadUrl;
    private String videoSize;
    private String fileName;
    private String fileSavePath;
    private String videoId;
    //实际上传输的文件大小
    private long  countLength ;
    //某个时刻实际下载的size大小
    private long  readLength;
    private String  videoSubject;
    private  long  progress;
    private   long  fileLength;
    private   boolean  autoResume;
    private  boolean  autoRename;
    private  int skuId;
    private  int diccodeId;
    private  String  diccodeName ;
    private  String picpath ;
    private  int videoType;
    private  int currentNode;//节点
    private  int isSwitchNode;//判断是否需要重新切换下载点
    private  String  bakUrl ;
    private  int courseId;//课程ID
    private  int  selected;  //是否被选中
    /**
     * Not set by either constructor and ignored by equals, so two beans that are equal by id can
     * hold different listeners.
     */
    private HttpDownOnNextListener listener;

    private int stateInte;

    /**
     * Leaves id and all other references null, numbers 0 and booleans false until setters are
     * called.
     */
    public DownloadInfoBean() {
    }

    /**
     * After picpath the parameters run courseId, bakUrl, isSwitchNode, currentNode, videoType,
     * stateInte, which differs from the field declaration order, so swapping two of the int
     * arguments still compiles and silently stores values in the wrong fields.
     */
    public DownloadInfoBean(Long id, String downloadUrl, String videoSize, String fileName, String fileSavePath, String videoId, long countLength, long readLength, String videoSubject, long progress, long fileLength, boolean autoResume, boolean autoRename, int skuId, int diccodeId, String diccodeName, String picpath, int courseId, String bakUrl, int isSwitchNode, int currentNode, int videoType, int stateInte) {
        this.id = id;
        this.downloadUrl = downloadUrl;
        this.videoSize = videoSize;
        this.fileName = fileName;
        this.fileSavePath = fileSavePath;
        this.videoId = videoId;
        this.countLength = countLength;
        this.readLength = readLength;
        this.videoSubject = videoSubject;
        this.progress = progress;
        this.fileLength = fileLength;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.skuId = skuId;
        this.diccodeId = diccodeId;
        this.diccodeName = diccodeName;
        this.picpath = picpath;
        this.courseId = courseId;
        this.bakUrl = bakUrl;
        this.isSwitchNode = isSwitchNode;
        this.currentNode = currentNode;
        this.videoType = videoType;
        this.stateInte = stateInte;

    }

    public long getCountLength() {
        return countLength;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoSubject() {
        return videoSubject;
    }

    public void setVideoSubject(String videoSubject) {
        this.videoSubject = videoSubject;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getDiccodeId() {
        return diccodeId;
    }

    public void setDiccodeId(int diccodeId) {
        this.diccodeId = diccodeId;
    }

    public String getDiccodeName() {
        return diccodeName;
    }

    public void setDiccodeName(String diccodeName) {
        this.diccodeName = diccodeName;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(int currentNode) {
        this.currentNode = currentNode;
    }

    /**
     * Returns the same int field as getIsSwitchNode; setSwitchNode and setIsSwitchNode likewise
     * both write it.
     */
    public int isSwitchNode() {
        return isSwitchNode;
    }

    public void setSwitchNode(int switchNode) {
        isSwitchNode = switchNode;
    }

    public String getBakUrl() {
        return bakUrl;
    }

    public void setBakUrl(String bakUrl) {
        this.bakUrl = bakUrl;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Boxes the primitive into the Long field; the setId(Long) overload further down is the one
     * that can store null.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return this.fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public long getProgress() {
        return this.progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return this.fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public boolean isAutoResume() {
        return this.autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return this.autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public int getIsSwitchNode() {
        return isSwitchNode;
    }

    public void setIsSwitchNode(int isSwitchNode) {
        this.isSwitchNode = isSwitchNode;
    }

    public HttpDownOnNextListener getListener() {
        return listener;
    }

    public void setListener(HttpDownOnNextListener listener) {
        this.listener = listener;
    }

    public int getStateInte() {
        return stateInte;
    }

    public void setStateInte(int stateInte) {
        this.stateInte = stateInte;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadInfoBean)) {
            return false;
        }
        final DownloadInfoBean equalsCheck = (DownloadInfoBean) obj;
        // Null-safe comparison: both ids null counts as equal, exactly one null as unequal, and
        // otherwise Long.equals decides.
        if ((this.id == null) ? (equalsCheck.id != null) : !this.id.equals(equalsCheck.id)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, so equal ids always
        // give equal hashes; for example id 4294967297 (2^32+1) gives (2^32+1) ^ 1 = 2^32, whose
        // int cast is 0.
        return id == null ? 0 : (int) (id ^(id >>> 32));
    }

    /**
     * Duplicates isAutoResume; both read the same field, as getAutoRename and isAutoRename do.
     */
    public boolean getAutoResume() {
        return this.autoResume;
    }

    public boolean getAutoRename() {
        return this.autoRename;
    }

    /**
     * Boxed overload of setId; a literal setId(null) resolves here because null cannot be passed
     * as a primitive long.
     */
    public void setId(Long id) {
        this.id = id;
    }
}
