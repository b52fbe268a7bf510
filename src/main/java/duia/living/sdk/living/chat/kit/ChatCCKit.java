/*
 * Sends chat through the DWLive SDK for the chat-kit interface. The constructor casts the supplied
 * object to DWLive, and sendMessage stamps the message, sets the nickname and then posts the plain
 * text publicly; init does nothing and getUserName returns null.
 */
package duia.living.sdk.living.chat.kit;

import com.bokecc.sdk.mobile.live.DWLive;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.presenter.DuiaLivingListener;

/**
 * 实现直播聊天工具接口 CC聊天工具类
 */

public class ChatCCKit implements IChatKitStragety {
    private DWLive dwLive ;
    private DuiaLivingListener livingListener;

    public ChatCCKit(Object staticLive, DuiaLivingListener livingListener) {
        this.dwLive = (DWLive) staticLive;
        this.livingListener = livingListener;
    }

    @Override
    public void init() {

    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public boolean sendMessage(final DuiaChatMessage msg) {
        // Chat type 2 and role self mark the message as the user's own, with the current session's
        // avatar.
        msg.setChatType(2);
        msg.setUserRole("self");
        msg.setHeadImg(LVDataTransfer.getInstance().getLvData().picUrl);
        String richText = msg.getStrText();
        // The nickname is set on the DWLive singleton, while the text is posted through the
        // instance passed to the constructor. The method returns false in every case and never
        // calls the listener.
        DWLive.getInstance().changeNickName(msg.getSendName());
        LoggerHelper.e("sendMessage>>[发送聊天内容]>>" + richText, "", false,
                "直播ChatCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        dwLive.sendPublicChatMsg(richText);
        return false;
    }
}
