package duia.living.sdk.core.utils;

import android.support.v4.app.FragmentManager;

import duia.living.sdk.core.dialog.GoLoginDialog;
import duia.living.sdk.core.dialog.LivingPublicDialog;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;

/**
 * Dialogs the room shows for the host, e.g. "log in first": going on sends the login jump
 * broadcast with where it came from (the host's login position is chosen by that location).
 */
public class LivingDialogUtils {

    public enum DialogEnum {
        DIALOG_SPEAK("直播_发言"),
        DIALOG_MIC("直播_上麦"),
        /** 资料 needs a login: prompt it. */
        DIALOG_ZL_GOLOGIN("直播_资料"),
        /** Logged in from the 资料 prompt: tell the user the material can be taken now. */
        DIALOG_ZL_LOGIN_OK("直播_资料");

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

    /**
     * Login prompt / login done for the course material (资料).
     */
    public static void showZLLogin(FragmentManager fragmentManager, DialogEnum dialogEnum) {
        if (dialogEnum == DialogEnum.DIALOG_ZL_LOGIN_OK) {
            LivingPublicDialog.getInstance()
                    .setContent("登录成功，资料可以领取了")
                    .setRightButton("知道了", null)
                    .show(fragmentManager, "LivingPublicDialog");
        } else {
            showLogin(dialogEnum, fragmentManager, "登录后领取资料", "登录后即可领取课程资料");
        }
    }
}
