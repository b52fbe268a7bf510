package duia.living.sdk.core.helper.jump;

import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;

import duia.living.sdk.chat.widget.DuiaChatInputView;
import duia.living.sdk.core.model.LivingPaper;
import duia.living.sdk.core.model.LivingTitleGroup;
import duia.living.sdk.core.model.RecordFilterListEntity;
import duia.living.sdk.living.play.bean.LivingInstructMsg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Per-room state. resetLVData drops it, and the next getDataBean call starts again from these
 * defaults.
 */
public class LivingDataBean implements Serializable {
    public ConstraintLayout stkcl;//聊天的键盘布局
    public ImageView stkClose;//关闭弹框
    public ImageView stkGuide;//分享引导图片
    public TextView stkTime;


    //聊天道具赠送数量
    public int currentGiftNum = 0;

    /**
     * ImeiNum, paperId and the class switch strings start as "" rather than null. uuid,
     * scoreCurrentTime and the list fields start as null until filled.
     */
    public String ImeiNum = "";
    public int showZXorZL = 1;//默认展示资料
    public int recordCountTime = 60; //回放答题倒计时
    public int aceCountTime = 60; //随堂测倒计时

    //直播信息
    public LivingInstructMsg instructMsg;//直播公告
    public List<RecordFilterListEntity> record_question_list;//回放背题
    public ArrayList<ReplayBroadCastMsg> broadCastMsgList;//回放互动工具
    public LivingPaper<LivingTitleGroup> questionList;//质量调研 课程反馈
    //系统班级直播属性
    public String publicClassSwitch = "";//公开课
    public String systemClassSwitch = "";//系统班
    public String specialClassSwitch = "";//专项课
    //一些判断直播间正常不正常的
    public boolean ifZMGX;//证明故障
    public boolean ifVodNormalPlaying;//，记录点播是否播放     成功 true 失败 false
    public boolean livingIsShow = false;//记录直播间正常播放    成功 true 失败  false
    public boolean isShowQuiz = false;//显示调研 弹框
    public boolean isLivingEnd = false;//直播间结束
    public boolean isShowSTKDialog = false;//显示随堂测 弹框


    public int peopleCountMultiple = 1;//用于计算人数
    public String uuid;//直播id
    public int bbsId;
    public int bbsCateId;
    public long bBsCloseTime;
    public int jumpType = 0;//判断跳回的是竖屏还是横屏   1（横屏） 2（竖屏）  没有判断的状态为 0 弹出一个弹框
    //聊天输入框布局
    public DuiaChatInputView chatInputView;
    //聊天infoRv 展示数量
    public int displayNum = 30;//第一次默认展示30
    public int displayTime = 30;

    public boolean isRoomMute = false;//聊天禁言
    //---------判断是直播还是录播左右滑动的监听
    public int notLoginLivingUserSelect = 0;//0 相当于false
    public String paperId = "";
    public boolean startlauncher = false;//是否启动了LauncherActivity   否：false  是：true

    public int currentFragmentMode = 1;//1 为空页面  2为填充fragment  3为AceStudy随堂测
    public boolean isActiveFromTheBackground = false;//是否从后台唤醒
    public String scoreCurrentTime;//系统当前时间yyyy-MM-dd HH:mm:ss
    public long livingInstructionsStartTime;
    public boolean isNeedJumpInn = false;//是否需要进入 调研
    public long recordInstructionsStartTime;//回放的随堂测开始和结束时间
    public long recordInstructionsEndTime;
    /**
     * isChatPanel is the only flag here that starts true.
     */
    public boolean isChatPanel=true;/*当前聊天面板，是否为消息展示模式*/
    public int ifShowLoginSuccessLogic;//登录成功后回放间要做的事 1 资料登录成功弹窗 2 重新拉随堂考 -1 已处理

}
