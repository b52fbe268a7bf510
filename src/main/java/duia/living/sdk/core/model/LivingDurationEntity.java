/*
 * Plain public-field record with no logic, so each field keeps Java's zero or null until whoever
 * builds the report fills it. Several fields share names and types with LVDataBase's: step,
 * isStandardClass, pointOfAI, courseOfAI, orderId and defaultClassId.
 */
package duia.living.sdk.core.model;

/**
 * The watch-progress report of a standard (AI) class, sent signed.
 */
public class LivingDurationEntity {
    public String serialNumber;
    public String scheduleSerialNum;
    public long standardScheduleId;
    public long standardChapterId;
    public long standardLectureId;
    public long currentScheduleId;
    public long currentChapterId;
    public long currentLectureId;
    public long attendClassId;
    public String lectureSerialNum;
    public int isStandardClass;
    public long userId;
    public long studentId;
    public long studentClassId;
    public long defaultClassId;
    public String classSource;
    public int playType;
    public int liveType;
    public String version;
    public int appType;
    public int platform;
    public String channel;
    public int isAttend;
    public String pointOfAI;
    public int courseOfAI;
    public int step;
    public String orderId;
    public String roomId;
    public String videoId;
    public int videoType;
    public long videoTime;
    public long videoProgress;
}
