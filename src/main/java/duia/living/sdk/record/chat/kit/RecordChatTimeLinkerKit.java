package duia.living.sdk.record.chat.kit;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.record.play.contract.Contract;
import duia.living.sdk.record.play.playerkit.RecordDataBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播时间工具
 */

public class RecordChatTimeLinkerKit {
    /**
     * 转换播放的消息
     */
    public static synchronized void linkChatMessage(long    playTime,final Contract.PlayModel playModel,
                                                    RecordDataBuilder dataBuilder, ArrayList<DuiaChatMessage> chatList,
                                                    ArrayList<String> nodeList) {
        // Replays chat up to playTime: earlier messages go in one bulk set and the last stretch
        // goes one by one. Nothing is pushed while the chat page is unselected in portrait.
        if (chatList == null || (!LVDataTransfer.getInstance().getDataBean().isChatPanel && LivingUtils.isPortrait())) {
            return;
        }
        //1、播放到了最初时候
        if (playTime == 0) {
            try {
                // At time zero the chat is reset to an empty list through the complete path.
                dataBuilder.getChatBinder().notifyChatDataByComplete(new ArrayList<DuiaChatMessage>());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        //2、播放到了中间阶段
        int adjustIndex = 0;//开始点的节点下标
        List<DuiaChatMessage> chatMessageBetween_refresh = null;//0-开始点的区间
        List<DuiaChatMessage> chatMessageBetween;//开始点到当前的区间
        try {
            if (chatList != null && chatList.size() > 0) {
                // A playTime outside int range throws here. The catch below swallows it, so
                // nothing is pushed.
                int playSecond = Integer.parseInt(String.valueOf(playTime));
                int currentPlayNode = LivingUtils.binarySearch(nodeList, playSecond);
                if (currentPlayNode < 0) {
                    LoggerHelper.e("linkChatMessage>>currentPlayNode没有找到", "", false, "聊天RecordChatTimeLinkerKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    return;
                }

                //开始点
                if (playSecond > 1000) {
                    // The start point is 1000 before the play time, so 1500 searches 500: the
                    // first message after it. At 1000 or below, adjustIndex stays 0 and everything
                    // up to now arrives one by one.
                    adjustIndex = LivingUtils.binarySearch(nodeList, playSecond - 1000) + 1;
                }

                //0-开始点
                if (currentPlayNode < chatList.size()) {
                    // The bulk set stops at the start point, at the last node too, because the
                    // messages from there on arrive one by one below.
                    chatMessageBetween_refresh = chatList.subList(0, adjustIndex);
                }
                //开始点-当前
                chatMessageBetween = chatList.subList(adjustIndex, currentPlayNode + 1);

                if (chatMessageBetween_refresh != null && chatMessageBetween_refresh.size() > 0) {
                    dataBuilder.getChatBinder().notifyChatDataBySeenk(chatMessageBetween_refresh,playModel);
                }
                if (chatMessageBetween != null && chatMessageBetween.size() > 0  && dataBuilder != null && dataBuilder.getChatBinder() != null) {
                    //从开始点到播放点
                    for (DuiaChatMessage item : chatMessageBetween) {
                        dataBuilder.getChatBinder().notifyChatDataOneByOne(item);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
