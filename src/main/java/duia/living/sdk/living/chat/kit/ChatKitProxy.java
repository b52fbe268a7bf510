package duia.living.sdk.living.chat.kit;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;

/**
 * Chat of the live room: Gensee rooms (action bit 32, as DuiaLivingKitProxy decides) send through
 * the Gensee player, the others through CC.
 */
public class ChatKitProxy implements IChatKitStragety {
    private final IChatKitStragety kit;

    public ChatKitProxy(DuiaLivingKitProxy kitProxy) {
        if (LVDataTransfer.getInstance().getLvData().containAction(32)) {
            kit = new ChatGenseeKit(kitProxy.getCore(), kitProxy.getListener());
        } else {
            kit = new ChatCCKit(kitProxy.getCore(), kitProxy.getListener());
        }
    }

    @Override
    public void init() {
        kit.init();
    }

    @Override
    public String getUserName() {
        return kit.getUserName();
    }

    @Override
    public boolean sendMessage(DuiaChatMessage msg) {
        return kit.sendMessage(msg);
    }
}
