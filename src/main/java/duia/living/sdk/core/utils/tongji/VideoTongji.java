/*
 * Plain holder for one watch record, with a getter and setter for each column that VideoTongjiUtil
 * writes to the video_tongji table.
 */
package duia.living.sdk.core.utils.tongji;

/**
 * A local watch record: who watched which class of which SKU, how far, when.
 */
public class VideoTongji {
    /**
     * The ids are strings written to TEXT columns, so a null id is stored as NULL.
     */
    private String skuId;
    private String userId;
    private String classId;
    private long lastUpdateTime;
    private long createTime;
    /**
     * Written unchanged on each update, so the stored value is whatever the caller last set.
     */
    private long playTime;
    /**
     * Stored as-is in the INTEGER column of the same name.
     */
    private int type;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
