/*
 * Plain holder whose twenty-two fields are set all at once by the full constructor or one by one
 * by setters, and read back through getters. The no-argument constructor leaves every boolean
 * false, every number 0 and both strings null. Each of the ten booleans has a getX accessor, and
 * five of them also have an isX form returning the same field, so either name gives the same
 * value. Nothing here checks or derives a value; every accessor stores or returns its field as is.
 */
package com.evdanix.video.bean;

/**
 * The video module's user record (table "USER_VIDEO_INFO", one row with id 1): login, VIP and
 * download flags the host passes in. Written to match UserVideoInfoDao's columns.
 */
public class UserVideoInfo {
    /**
     * Primitive long, unlike the Long keys of the other beans, so an unset id is 0, not null.
     */
    private long id;
    private int userId;
    private int skuId;
    private int dicCodeId;
    /**
     * Public unlike its neighbours, so it can be read or assigned without the accessors.
     */
    public int courseId;
    private boolean vipUser;
    private boolean showChapterName;
    private String broadCastAction;
    private boolean allowAutoCache;
    private boolean loginOfDownload;
    /**
     * The field itself is named isAllowDownload; its getter is getIsAllowDownload, and
     * isAllowDownload() at the end returns it too.
     */
    private boolean isAllowDownload;
    private boolean allow234GCache;
    /**
     * An int rather than a boolean like vipUser, so its getter returns the stored number
     * unchanged.
     */
    private int isVipCourse;
    private int cachePosition;
    private int isToListActivity;
    private boolean deleteXiaoNeng;
    private boolean deleteBaoban;
    private boolean deleteShare;
    private boolean checkvip;
    private String password;
    private int rskuId;
    private int webViewType;

    /**
     * Leaves every field at its Java default (false, 0, null) until setters fill it.
     */
    public UserVideoInfo() {
    }

    /**
     * Takes the fields in declaration order; swapping two neighbouring booleans or ints still
     * compiles, so the arguments must follow the field list exactly.
     */
    public UserVideoInfo(long id, int userId, int skuId, int dicCodeId, int courseId, boolean vipUser, boolean showChapterName, String broadCastAction, boolean allowAutoCache, boolean loginOfDownload, boolean isAllowDownload, boolean allow234GCache, int isVipCourse, int cachePosition, int isToListActivity, boolean deleteXiaoNeng, boolean deleteBaoban, boolean deleteShare, boolean checkvip, String password, int rskuId, int webViewType) {
        this.id = id;
        this.userId = userId;
        this.skuId = skuId;
        this.dicCodeId = dicCodeId;
        this.courseId = courseId;
        this.vipUser = vipUser;
        this.showChapterName = showChapterName;
        this.broadCastAction = broadCastAction;
        this.allowAutoCache = allowAutoCache;
        this.loginOfDownload = loginOfDownload;
        this.isAllowDownload = isAllowDownload;
        this.allow234GCache = allow234GCache;
        this.isVipCourse = isVipCourse;
        this.cachePosition = cachePosition;
        this.isToListActivity = isToListActivity;
        this.deleteXiaoNeng = deleteXiaoNeng;
        this.deleteBaoban = deleteBaoban;
        this.deleteShare = deleteShare;
        this.checkvip = checkvip;
        this.password = password;
        this.rskuId = rskuId;
        this.webViewType = webViewType;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }

    public int getSkuId() { return skuId; }
    public void setSkuId(int skuId) { this.skuId = skuId; }

    public int getDicCodeId() { return dicCodeId; }
    public void setDicCodeId(int dicCodeId) { this.dicCodeId = dicCodeId; }

    public int getCourseId() { return courseId; }
    public void setCourseId(int courseId) { this.courseId = courseId; }

    public boolean getVipUser() { return vipUser; }
    public void setVipUser(boolean vipUser) { this.vipUser = vipUser; }

    public boolean getShowChapterName() { return showChapterName; }
    public void setShowChapterName(boolean showChapterName) { this.showChapterName = showChapterName; }

    public String getBroadCastAction() { return broadCastAction; }
    public void setBroadCastAction(String broadCastAction) { this.broadCastAction = broadCastAction; }

    public boolean getAllowAutoCache() { return allowAutoCache; }
    public void setAllowAutoCache(boolean allowAutoCache) { this.allowAutoCache = allowAutoCache; }

    public boolean getLoginOfDownload() { return loginOfDownload; }
    public void setLoginOfDownload(boolean loginOfDownload) { this.loginOfDownload = loginOfDownload; }

    public boolean getIsAllowDownload() { return isAllowDownload; }
    public void setIsAllowDownload(boolean isAllowDownload) { this.isAllowDownload = isAllowDownload; }

    public boolean getAllow234GCache() { return allow234GCache; }
    public void setAllow234GCache(boolean allow234GCache) { this.allow234GCache = allow234GCache; }

    public int getIsVipCourse() { return isVipCourse; }
    public void setIsVipCourse(int isVipCourse) { this.isVipCourse = isVipCourse; }

    public int getCachePosition() { return cachePosition; }
    public void setCachePosition(int cachePosition) { this.cachePosition = cachePosition; }

    public int getIsToListActivity() { return isToListActivity; }
    public void setIsToListActivity(int isToListActivity) { this.isToListActivity = isToListActivity; }

    public boolean getDeleteXiaoNeng() { return deleteXiaoNeng; }
    public void setDeleteXiaoNeng(boolean deleteXiaoNeng) { this.deleteXiaoNeng = deleteXiaoNeng; }

    public boolean getDeleteBaoban() { return deleteBaoban; }
    public void setDeleteBaoban(boolean deleteBaoban) { this.deleteBaoban = deleteBaoban; }

    public boolean getDeleteShare() { return deleteShare; }
    public void setDeleteShare(boolean deleteShare) { this.deleteShare = deleteShare; }

    public boolean getCheckvip() { return checkvip; }
    public void setCheckvip(boolean checkvip) { this.checkvip = checkvip; }

    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }

    public int getRskuId() { return rskuId; }
    public void setRskuId(int rskuId) { this.rskuId = rskuId; }

    public int getWebViewType() { return webViewType; }
    public void setWebViewType(int webViewType) { this.webViewType = webViewType; }

    /**
     * Alias accessors: each returns the same field as its getX counterpart, for example
     * isVipUser() and getVipUser() both read vipUser.
     */
    public boolean isVipUser() { return vipUser; }
    public boolean isShowChapterName() { return showChapterName; }
    public boolean isLoginOfDownload() { return loginOfDownload; }
    public boolean isCheckvip() { return checkvip; }
    /**
     * Shares its name with the field, which Java allows; returns the same value as
     * getIsAllowDownload().
     */
    public boolean isAllowDownload() { return isAllowDownload; }
}
