package duia.living.sdk.core.utils;

import android.support.v4.app.FragmentManager;

import duia.living.sdk.core.dialog.GoLoginDialog;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;

/**
 * Dialogs the room shows for the host, e.g. "log in first": going on sends the login jump
 * broadcast with where it came from (the host's login position is chosen by that location).
 */
public class LivingDialogUtils {

    public enum DialogEnum {
        DIALOG_SPEAK("直播_发言");

        final String location;

        DialogEnum(String location) {
            this.location = location;
        }
    }

    public static void showLogin(final DialogEnum dialogEnum, FragmentManager fragmentManager, String title, String content) {
        GoLoginDialog dialog = GoLoginDialog.getInstance();
        dialog.setOperator(new GoLoginDialog.OnOperatorListener() {
            @Override
            public void goLogin() {
                LivingBroadcastElement.sendBroadcast(ApplicationsHelper.context(),
                        LivingBroadcastElement.BROADCAST_ACTION_JUMP_LOGIN, dialogEnum.location);
            }

            @Override
            public void cancel() {
            }
        }, "取消", "去登录", title, content);
        dialog.show(fragmentManager, "GoLoginDialog");
    }
}
