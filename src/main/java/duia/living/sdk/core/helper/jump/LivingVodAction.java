/*
 * Defines bit flags stored in LivingVodBean.actionConfig, and static checks that read them from
 * the bean currently held by LVDataTransfer. Each constant is a distinct single bit from 1<<0 to
 * 1<<17, so several combine with | into one int.
 */
package duia.living.sdk.core.helper.jump;

public class LivingVodAction {

    //====================================================
    /**
     * ==课程形态
     */
    public static final int ACTION_LIVING_OPENFREE = 1;//公开课
    public static final int ACTION_LIVING_CLASS = 1<<1;//系统课
    public static final int ACTION_VOD_OPENFREE = 1<<2;//公开课点播
    public static final int ACTION_OTHERCLASS = 1<<3;//外部课程
    public static final int ACTION_VOD_ONLINE = 1<<4;//系统课点播


    /**
     * Provider bits interleave: the online pair is 1<<5 and 1<<6, the offline pair 1<<7 and 1<<8.
     * For example, ACTION_VOD_ONLINE plus ACTION_TYPE_CC_OFFLINE gives 16|256 = 272.
     */
    public static final int ACTION_TYPE_CAST_ONLINE = 1<<5;//网宿直播
    public static final int ACTION_TYPE_CAST_OFFLINE = 1<<7;//网宿点播


    public static final int ACTION_TYPE_CC_ONLINE = 1<<6;//CC 直播
    public static final int ACTION_TYPE_CC_OFFLINE = 1<<8;//CC 点播


    public static final int ACTION_VIP = 1<<9;


    /**
     * ==控制界面显示与功能显示
     */
    public static final int ACTION_CONFIG_SHARE = 1<<10;//允许分享
    public static final int ACTION_CONFIG_XN = 1<<11;//新华之声svg换成文字
    public static final int ACTION_OTHERCLASS_CANTALKING = 1<<12;//话题不展示 && 弹框不显示

    //====================================================
    public static final int ACTION_CLASS_SPECIAL = 1<<14;//专项课

    public static final int ACTION_NO_CHAT_FILTER = 1<<13;//发出的消息不过滤

    /**
     * ==控制页面是否展示
     */
    public static final int ACTION_NOTSHOWINLEARNRECORD = 1<<15;//不记录学习记录





    public static final int ACTION_CONFIG_NO_SHARE = 1<<17;//不能分享
    public static final int ACTION_MOCK = 1<<16;//模拟练习分类

    /**
     * Value 1 is the same bit as ACTION_LIVING_OPENFREE, so isOpenFree tests that flag.
     */
    private static final int TEMP_ACTION = 1;

    //====================================================


    //是否为公开课
    public static boolean isOpenFree(){
        // With no bean set, getLvData returns an empty one, so each check here is false.
        return LVDataTransfer.getInstance().getLvData().containAction(TEMP_ACTION);
    }

    //点播判断，按ACTION_VOD_ONLINE判断
    public  static boolean isClassVod(){
        return LVDataTransfer.getInstance().getLvData().containAction(ACTION_VOD_ONLINE);
    }

    //是否为网宿点播
    public  static boolean isCastOfflineClassVod(){
        return LVDataTransfer.getInstance().getLvData().containAction(ACTION_TYPE_CAST_OFFLINE);
    }
}
