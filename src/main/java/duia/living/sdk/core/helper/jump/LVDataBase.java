package duia.living.sdk.core.helper.jump;

import java.io.Serializable;

/**
 * The signed-in user's fields of a room's entry parameters, and the schedule fields of a standard
 * (AI) class that the watch-progress report sends (LivingVodBean adds the room's own).
 */
public class LVDataBase implements Serializable {
    public boolean isLogin;
    public boolean ifShowLoginSuccessDialog;
    public int userID;
    public String username;
    public String realname;
    public String picUrl;
    public String userPassWord;
    public String threeLoginToken;
    public int step;
    public long baseScheduleLectureId;
    public int isStandardClass;
    public long baseScheduleId;
    public long baseScheduleChapterId;
    public String scheduleUuid;
    public String scheduleLectureUuid;
    public long scheduleId;
    public long scheduleChapterId;
    public long classStudentId;
    public long defaultClassId;
    public String transNum;
    public String pointOfAI;
    public int courseOfAI;
    public String orderId;
}
