package duia.living.sdk.core.helper.jump;

import java.io.Serializable;

/**
 * The signed-in user's fields of a room's entry parameters (LivingVodBean adds the room's own).
 */
public class LVDataBase implements Serializable {
    public boolean isLogin;
    public int userID;
    public String username;
    public String picUrl;
    public String userPassWord;
    public String threeLoginToken;
    public int step;
    public long baseScheduleLectureId;
}
