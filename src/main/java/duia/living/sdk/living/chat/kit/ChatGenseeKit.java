/*
 * Sends chat through a Gensee Player and echoes successful sends to the living listener.
 * sendMessage reads the player's own user info, asks the player for a rename when the message
 * names a different sender, wraps the text with ChatKitTools.onSendText and posts it publicly
 * under a random UUID tag. The success callback fills in the caller's message and hands it to
 * onHaveMessage. The method itself returns false whatever happens.
 */
package duia.living.sdk.living.chat.kit;

import com.gensee.entity.ChatMsg;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.presenter.DuiaLivingListener;

import java.util.UUID;

/**
 * 实现直播聊天工具接口 Gensee聊天工具类
 */

public class ChatGenseeKit implements IChatKitStragety {
    private DuiaLivingListener livingListener;
    private Player player;

    public ChatGenseeKit(Object player, DuiaLivingListener livingListener) {
        this.player = (Player) player;
        this.livingListener = livingListener;

    }

    @Override
    public void init() {

    }

    @Override
    public String getUserName() {
        return null;
    }

    /**
     * These are fields rather than locals; the callbacks below read final copies taken at send
     * time, so later sends changing them do not affect earlier callbacks.
     */
    UserInfo selfInfo;
    String senderName = "";

    @Override
    public boolean sendMessage(final DuiaChatMessage msg) {
        final String richText = msg.getStrText();
        final UserInfo sendInfo = player.getSelfInfo();
        selfInfo = sendInfo;
        // Without self info nothing is sent, nothing is echoed and the call returns false.
        if (sendInfo != null) {
            senderName = sendInfo.getName();
            if (!senderName.equals(msg.getSendName())) {
                // senderName changes only when the rename callback reports success; until then it
                // keeps the name read from the player.
                player.reName(msg.getSendName(), new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean b, int i, String s) {
                        if (b) {
                            senderName = msg.getSendName();
                        }
                        LoggerHelper.e("onTaskRet>>[b, i, s]>>" + b + i + s, "", false,
                                "直播ChatGenseeKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

                    }
                });
            }
            selfInfo = player.getSelfInfo();
            //包装成带头像与会员标记的富文本
            final String denoise = ChatKitTools.onSendText(richText);
            String tag = UUID.randomUUID().toString();
            ChatMsg chatMsg = new ChatMsg(denoise, denoise
                    , 0, tag);
            // Captured at this point. If the rename has not completed yet, this is still the old
            // name, and both the outgoing ChatMsg and the echo carry it.
            final String sendName = senderName;
            chatMsg.setSenderId(sendInfo.getUserId());
            chatMsg.setSender(sendName);
            // The local echo runs only when the send succeeds, marked as chat type 1 and role
            // "self".
            player.chatToPublic(chatMsg, new OnTaskRet() {
                @Override
                public void onTaskRet(boolean b, int i, String s) {
                    if (!b) {
                        return;
                    }
                    // The echo takes its sender from the send-time snapshots and its rich text
                    // from the wrapped markup, not from the raw input text.
                    msg.setViewerId(sendInfo.getUserId()+"");
                    msg.setSendName(sendName);
                    msg.setStrRich(denoise);
                    LoggerHelper.e("onTaskRet>>[发送聊天内容:]>>" + denoise, "", false,
                            "直播ChatGenseeKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    msg.setHeadImg(LVDataTransfer.getInstance().getLvData().picUrl);
                    msg.setChatType(1);
                    msg.setUserRole("self");
                    livingListener.onHaveMessage(msg);
                }
            });
        }

        return false;
    }


}
