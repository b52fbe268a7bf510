package duia.living.sdk.living.play.view;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * The live room as its presenter sees it.
 */
public interface DuiaLivingView {
    ViewBuilder initViewBuilder();

    void onHaveMessage(DuiaChatMessage duiaChatMessage);

    void clearDatas();
}
