/*
 * Plain data holder for one course record: forty-seven fields, each with a getter and a setter.
 * The fields are filled either by the all-args constructor or by setters after the no-arg one.
 * Nothing here validates or converts values, and each value keeps the type its field declares. Two
 * boolean fields also have is-style getters, which read the same fields as their get-style ones.
 */
package com.evdanix.video.bean;

/**
 * Course entity of table "COURSE" (written to match CourseDao's columns; greenDAO entity).
 */
public class Course {
    private int dicCodeId;
    /**
     * Read by getLoginOfDownload and by isLoginOfDownload at the end of the class; both return
     * this one field.
     */
    private boolean loginOfDownload;
    /**
     * Likewise read by both getIsAllowDownLoad and isAllowDownLoad, and written only through
     * setIsAllowDownLoad.
     */
    private boolean isAllowDownLoad;
    private String coverUrlDownlaod;
    private int type;
    private int dicCode;
    private int level;
    /**
     * price is text while tempPrice below is a float. Nothing in this class converts between them,
     * so the two can hold different values.
     */
    private String price;
    private int category;
    private String categoryName;
    private String title;
    private String dicName;
    private String authorName;
    /**
     * A primitive float cannot hold null, so an unset value reads as 0.0f.
     */
    private float tempPrice;
    private int publishState;
    private String coverUrl;
    private String summary;
    private int userid;
    private int studentsNum;
    private String qqKey;
    private int series;
    private String dicShort;
    private String videoId;
    private int score;
    private String authorHeadline;
    private String authorPic;
    private String publishTime;
    private String videoUrl;
    private int scoreNum;
    private String updateDate;
    /**
     * lectureNum and lectureid are held as strings, not as ints like studentsNum and scoreNum.
     */
    private String lectureNum;
    private String lectureid;
    private String adHref;
    private String adPicture;
    private String subtitle;
    private String keywords;
    private String orderIndex;
    private String publishCancelTime;
    private String createDate;
    private String qqTitle;
    private String qqImgUrl;
    private String qqDescribe;
    private String weixinImgUrl;
    private String isSelect;
    private String sortSummary;
    private String image;
    /**
     * Primitive, so a Course made with the no-arg constructor has id 0 rather than null until one
     * is set.
     */
    private long id;

    /**
     * Leaves every int and float at 0, every boolean false and every String null.
     */
    public Course() {
    }

    /**
     * Arguments follow the field declaration order, with id last, unlike Chapters, where id comes
     * first. There are 47 positional parameters, many of them adjacent Strings or ints, so a
     * swapped pair still compiles; callers must match this order exactly.
     */
    public Course(int dicCodeId, boolean loginOfDownload, boolean isAllowDownLoad, String coverUrlDownlaod, int type, int dicCode, int level, String price, int category, String categoryName, String title, String dicName, String authorName, float tempPrice, int publishState, String coverUrl, String summary, int userid, int studentsNum, String qqKey, int series, String dicShort, String videoId, int score, String authorHeadline, String authorPic, String publishTime, String videoUrl, int scoreNum, String updateDate, String lectureNum, String lectureid, String adHref, String adPicture, String subtitle, String keywords, String orderIndex, String publishCancelTime, String createDate, String qqTitle, String qqImgUrl, String qqDescribe, String weixinImgUrl, String isSelect, String sortSummary, String image, long id) {
        // Stores each argument as given, with no null checks or trimming, so null Strings stay
        // null.
        this.dicCodeId = dicCodeId;
        this.loginOfDownload = loginOfDownload;
        this.isAllowDownLoad = isAllowDownLoad;
        this.coverUrlDownlaod = coverUrlDownlaod;
        this.type = type;
        this.dicCode = dicCode;
        this.level = level;
        this.price = price;
        this.category = category;
        this.categoryName = categoryName;
        this.title = title;
        this.dicName = dicName;
        this.authorName = authorName;
        this.tempPrice = tempPrice;
        this.publishState = publishState;
        this.coverUrl = coverUrl;
        this.summary = summary;
        this.userid = userid;
        this.studentsNum = studentsNum;
        this.qqKey = qqKey;
        this.series = series;
        this.dicShort = dicShort;
        this.videoId = videoId;
        this.score = score;
        this.authorHeadline = authorHeadline;
        this.authorPic = authorPic;
        this.publishTime = publishTime;
        this.videoUrl = videoUrl;
        this.scoreNum = scoreNum;
        this.updateDate = updateDate;
        this.lectureNum = lectureNum;
        this.lectureid = lectureid;
        this.adHref = adHref;
        this.adPicture = adPicture;
        this.subtitle = subtitle;
        this.keywords = keywords;
        this.orderIndex = orderIndex;
        this.publishCancelTime = publishCancelTime;
        this.createDate = createDate;
        this.qqTitle = qqTitle;
        this.qqImgUrl = qqImgUrl;
        this.qqDescribe = qqDescribe;
        this.weixinImgUrl = weixinImgUrl;
        this.isSelect = isSelect;
        this.sortSummary = sortSummary;
        this.image = image;
        this.id = id;
    }

    public int getDicCodeId() { return dicCodeId; }
    public void setDicCodeId(int dicCodeId) { this.dicCodeId = dicCodeId; }

    public boolean getLoginOfDownload() { return loginOfDownload; }
    public void setLoginOfDownload(boolean loginOfDownload) { this.loginOfDownload = loginOfDownload; }

    public boolean getIsAllowDownLoad() { return isAllowDownLoad; }
    public void setIsAllowDownLoad(boolean isAllowDownLoad) { this.isAllowDownLoad = isAllowDownLoad; }

    public String getCoverUrlDownlaod() { return coverUrlDownlaod; }
    public void setCoverUrlDownlaod(String coverUrlDownlaod) { this.coverUrlDownlaod = coverUrlDownlaod; }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }

    public int getDicCode() { return dicCode; }
    public void setDicCode(int dicCode) { this.dicCode = dicCode; }

    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }

    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }

    public int getCategory() { return category; }
    public void setCategory(int category) { this.category = category; }

    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getDicName() { return dicName; }
    public void setDicName(String dicName) { this.dicName = dicName; }

    public String getAuthorName() { return authorName; }
    public void setAuthorName(String authorName) { this.authorName = authorName; }

    public float getTempPrice() { return tempPrice; }
    public void setTempPrice(float tempPrice) { this.tempPrice = tempPrice; }

    public int getPublishState() { return publishState; }
    public void setPublishState(int publishState) { this.publishState = publishState; }

    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }

    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }

    public int getUserid() { return userid; }
    public void setUserid(int userid) { this.userid = userid; }

    public int getStudentsNum() { return studentsNum; }
    public void setStudentsNum(int studentsNum) { this.studentsNum = studentsNum; }

    public String getQqKey() { return qqKey; }
    public void setQqKey(String qqKey) { this.qqKey = qqKey; }

    public int getSeries() { return series; }
    public void setSeries(int series) { this.series = series; }

    public String getDicShort() { return dicShort; }
    public void setDicShort(String dicShort) { this.dicShort = dicShort; }

    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }

    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }

    public String getAuthorHeadline() { return authorHeadline; }
    public void setAuthorHeadline(String authorHeadline) { this.authorHeadline = authorHeadline; }

    public String getAuthorPic() { return authorPic; }
    public void setAuthorPic(String authorPic) { this.authorPic = authorPic; }

    public String getPublishTime() { return publishTime; }
    public void setPublishTime(String publishTime) { this.publishTime = publishTime; }

    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }

    public int getScoreNum() { return scoreNum; }
    public void setScoreNum(int scoreNum) { this.scoreNum = scoreNum; }

    public String getUpdateDate() { return updateDate; }
    public void setUpdateDate(String updateDate) { this.updateDate = updateDate; }

    public String getLectureNum() { return lectureNum; }
    public void setLectureNum(String lectureNum) { this.lectureNum = lectureNum; }

    public String getLectureid() { return lectureid; }
    public void setLectureid(String lectureid) { this.lectureid = lectureid; }

    public String getAdHref() { return adHref; }
    public void setAdHref(String adHref) { this.adHref = adHref; }

    public String getAdPicture() { return adPicture; }
    public void setAdPicture(String adPicture) { this.adPicture = adPicture; }

    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

    public String getKeywords() { return keywords; }
    public void setKeywords(String keywords) { this.keywords = keywords; }

    public String getOrderIndex() { return orderIndex; }
    public void setOrderIndex(String orderIndex) { this.orderIndex = orderIndex; }

    public String getPublishCancelTime() { return publishCancelTime; }
    public void setPublishCancelTime(String publishCancelTime) { this.publishCancelTime = publishCancelTime; }

    public String getCreateDate() { return createDate; }
    public void setCreateDate(String createDate) { this.createDate = createDate; }

    public String getQqTitle() { return qqTitle; }
    public void setQqTitle(String qqTitle) { this.qqTitle = qqTitle; }

    public String getQqImgUrl() { return qqImgUrl; }
    public void setQqImgUrl(String qqImgUrl) { this.qqImgUrl = qqImgUrl; }

    public String getQqDescribe() { return qqDescribe; }
    public void setQqDescribe(String qqDescribe) { this.qqDescribe = qqDescribe; }

    public String getWeixinImgUrl() { return weixinImgUrl; }
    public void setWeixinImgUrl(String weixinImgUrl) { this.weixinImgUrl = weixinImgUrl; }

    public String getIsSelect() { return isSelect; }
    public void setIsSelect(String isSelect) { this.isSelect = isSelect; }

    public String getSortSummary() { return sortSummary; }
    public void setSortSummary(String sortSummary) { this.sortSummary = sortSummary; }

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    /**
     * Same value as getIsAllowDownLoad; there is no separate flag behind it.
     */
    public boolean isAllowDownLoad() { return isAllowDownLoad; }

    /**
     * Same value as getLoginOfDownload.
     */
    public boolean isLoginOfDownload() { return loginOfDownload; }
}
