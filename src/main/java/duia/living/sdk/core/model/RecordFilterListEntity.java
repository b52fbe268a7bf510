package duia.living.sdk.core.model;

import java.io.Serializable;

/**
 * A replay quiz cue: the question and when in the replay it comes.
 */
public class RecordFilterListEntity implements Serializable {
    private LivingTitle livingTitle;
    private long recordStartTime;
    private String content;

    public void setLivingTitle(LivingTitle livingTitle) {
        this.livingTitle = livingTitle;
    }

    public void setRecordStartTime(long recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
