/*
 * Carries the parameters for one live or replay session, grouped into live, replay, per-provider
 * and per-user fields, plus an actionConfig bit set built from LivingVodAction flags. The launch
 * helpers fill in defaults and store the bean in LVDataTransfer. The action methods set, test and
 * clear bits on actionConfig in place.
 */
package duia.living.sdk.core.helper.jump;

import java.io.Serializable;

public class LivingVodBean extends LVDataBase implements Serializable {


    /**直播相关数据类**/
    public int id;
    public String startTime;
    public String endTime;
    public int classID;
    public long courseId;
    public String className;

    /**回放相关数据类**/
    public String filePath;//文件地址，cc回放使用
    public String play_pass;//文件加密密码，回放使用
    public int studentId;//用户id
    public String courseName;//课程名称
    public String chapterName;//课时名称
    public int classScheduleId;//课程表id
    public int classTypeId;
    public String classNo;//班级编号
    public int lastProgress;
    public int lastVideoLength;
    public int lastMaxProgress;
    public String teacherId;
    public String paperId;//课时id


    /***网宿相关参数****/
    public String liveId;
    public String vodPlayUrl;//网宿播放回放url
    public String vodPostChatID;//网宿聊天室id


    /***CC相关参数****/
    public String vodccRecordId;//CCrecordid
    public String vodccLiveId;//cclive_id//网宿直播id//当recordId为空的时候  playURL为CC回放地址


    /***用户相同相同参数***/
    public int skuID;
    public int virtualSkuID;
    public String title;
    /**
     * Public, so a direct assignment bypasses setAction and replaces all bits instead of adding to
     * them.
     */
    public int actionConfig;
    public String skuName;

    /**网宿直播间老师相关**/
    public String teacherName = "示例课堂老师";
    public String liveRoomSignature = "重塑职业未来";
    public String liveRecordId="";



    /**直播集合 利用二进制**/

    //添加action控制条件
    public void setAction(int... actions){
        // A null array is ignored; a call with no arguments passes an empty array and changes
        // nothing.
        if (actions == null) return;
        for (int action : actions) {
            // OR only adds bits and never removes them; starting from 0, setAction(16, 256) leaves
            // 272.
            this.actionConfig |= action;
        }
    }

    //判断条件
    public boolean containAction(int actionControl){
        // True if any bit of the mask is set, not all of them; containAction(32|128) is true when
        // either provider bit is present.
        return (actionConfig & actionControl)!=0;
    }

    //清空特定条件
    public int clearAction(int actionControl){
        // Clears just the mask bits and returns the new value; 272 with mask 256 gives 16.
        return this.actionConfig = actionConfig & (~actionControl);
    }

    //重置全部条件
    public int resetAction(int actionControl){
        // Any argument ANDed with 0 is 0, so this clears every bit and returns 0.
        return this.actionConfig = actionControl & 0;
    }

    @Override
    public String toString() {
        // play_pass prints as *** when non-null, which matters because the launch helpers write
        // this string to logs.
        return "LivingVodBean{" +
                "vodPlayUrl='" + vodPlayUrl + '\'' +
                ", vodPostChatID='" + vodPostChatID + '\'' +
                ", vodccLiveId='" + vodccLiveId + '\'' +
                ", vodccRecordId='" + vodccRecordId + '\'' +
                ", username='" + username + '\'' +
                ", skuID=" + skuID +
                ", title='" + title + '\'' +
                ", actionConfig=" + actionConfig +
                ", skuName='" + skuName + '\'' +
                ", liveId='" + liveId + '\'' +
                ", id=" + id +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", classID=" + classID +
                ", courseId=" + courseId +
                ", className='" + className + '\'' +
                ", filePath='" + filePath + '\'' +
                ", play_pass='" + (play_pass == null ? null : "***") + '\'' +
                ", studentId=" + studentId +
                ", courseName='" + courseName + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", classScheduleId=" + classScheduleId +
                ", classTypeId=" + classTypeId +
                ", classNo='" + classNo + '\'' +
                ", lastProgress=" + lastProgress +
                ", lastVideoLength=" + lastVideoLength +
                ", lastMaxProgress=" + lastMaxProgress +
                ", teacherId='" + teacherId + '\'' +
                ", paperId='" + paperId + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", liveRoomSignature='" + liveRoomSignature + '\'' +
                '}';
    }
}
