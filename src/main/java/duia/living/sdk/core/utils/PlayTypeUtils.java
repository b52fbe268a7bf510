/*
 * Maps bit flags in the shared actionConfig from LVDataTransfer to playType values for purchase
 * state, provider and live or replay mode. Each method tests flags in a fixed order and returns
 * the first match, so when several bits are set the earlier test decides. PlayType and ClassType
 * return null when no tested flag matches, while AttendType always returns a value.
 */
package duia.living.sdk.core.utils;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodHelper;

public class PlayTypeUtils {

    public enum playType {
        /**
         * 已购买
         */
        Attend,
        /**
         * 未购买
         */
        notAttend,
        /**
         * CC在线直播
         */
        CCOnLine,
        /**
         * CC离线直播
         */
        CCOffLine,
        /**
         * 欣博在线直播
         */
        GenseeOnLine,
        /**
         * 欣博离线直播
         */
        GenseeOffLine,
        /**
         * 欣博上课直播间
         */
        GenseeClassLivingOnLine,
        /**
         * 欣博上课重播间
         */
        GenseeClassRecordOnLine,
        /**
         * CC上课直播间
         */
        CCClassLivingOnLine,
        /**
         * CC上课重播间
         */
        CCClassRecordOnLine,
        /**
         * 欣博开放课直播间
         */
        GenseeOpenLivingOnLine,
        /**
         * 欣博开放课重播间
         */
        GenseeOpenRecordOnLine,
        /**
         * CC开放课直播间
         */
        CCOpenLivingOnLine,
        /**
         * CC开放课重播间
         */
        CCOpenRecordOnLine




    }

    /**
     * 是否包含该权限 如果包含  --权限已经购买
     */
    public static PlayTypeUtils.playType AttendType() {
        // Returns Attend when actionConfig contains flag 0x00000008 and notAttend in every other
        // case.
        if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig,
                0x00000008)) return PlayTypeUtils.playType.Attend;
        return PlayTypeUtils.playType.notAttend;
    }

    /**
     * 获取当前播放状态
     */
    public static PlayTypeUtils.playType PlayType() {

        // Order matters when several flags are set: 0x20 is tested before 0x40, then 0x100 before
        // 0x80. Example: a config with both 0x20 and 0x40 yields GenseeOnLine.
        if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig,
                0x00000020)) return PlayTypeUtils.playType.GenseeOnLine;

        if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig,
                0x00000040)) return PlayTypeUtils.playType.CCOnLine;

        if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig,
                0x00000100)) return PlayTypeUtils.playType.CCOffLine;

        if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig,
                0x00000080)) return PlayTypeUtils.playType.GenseeOffLine;


        return null;
    }


    //判断以在线观看需要判断正式课直播和开放课直播
    public static PlayTypeUtils.playType ClassType() {

        // Inside each provider branch, sub-flags are tested through the data object's own
        // containAction in the order 0x02, 0x10, 0x01, 0x04, and the first set one picks the
        // result.
        if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig,
                0x00000020)) {
            //欣博
            if (LVDataTransfer.getInstance().getLvData().containAction(0x00000002)) {
                return PlayTypeUtils.playType.GenseeClassLivingOnLine;
            }
            if (LVDataTransfer.getInstance().getLvData().containAction(0x00000010)) {
                return PlayTypeUtils.playType.GenseeClassRecordOnLine;
            }
            if (LVDataTransfer.getInstance().getLvData().containAction(0x00000001)) {
                return PlayTypeUtils.playType.GenseeOpenLivingOnLine;
            }
            if (LVDataTransfer.getInstance().getLvData().containAction(0x00000004)) {
                return PlayTypeUtils.playType.GenseeOpenRecordOnLine;
            }

        } else {
            // Unlike the 0x20 branch, which falls through to null when no sub-flag is set, this
            // branch falls back to CCOnLine.
            if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig,
                    0x00000040)) {
                //CC
                if (LVDataTransfer.getInstance().getLvData().containAction(0x00000002)) {
                    return PlayTypeUtils.playType.CCClassLivingOnLine;
                }
                if (LVDataTransfer.getInstance().getLvData().containAction(0x00000010)) {
                    return PlayTypeUtils.playType.CCClassRecordOnLine;
                }
                if (LVDataTransfer.getInstance().getLvData().containAction(0x00000001)) {
                    return PlayTypeUtils.playType.CCOpenLivingOnLine;
                }
                if (LVDataTransfer.getInstance().getLvData().containAction(0x00000004)) {
                    return PlayTypeUtils.playType.CCOpenRecordOnLine;
                }
                return PlayTypeUtils.playType.CCOnLine;
            } else if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig,
                    0x00000100)) {
                //CC离线
                return PlayTypeUtils.playType.CCOffLine;
            } else if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig,
                    0x00000080)) {
                //欣博离线
                return PlayTypeUtils.playType.GenseeOffLine;
            }
        }


        // Reached when no tested flag is set, or when 0x20 is set without any of its sub-flags.
        return null;
    }


}
