/*
 * Declares the view contracts for the steps of a third-party sign-up: nickname and phone entry
 * with code sending, code verification, and password setting. Each interface extends View2,
 * exposes the user's input through getters, and receives outcome callbacks.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.model.UserInfoEntity;

public class AuthContract {

    public interface NickView extends View2 {
        /**
         * 获取输入的昵称
         */
        String getInputNick();
        String getInputPhone();
        /**
         * 验证成功
         */
        void succeedNick();

        /**
         * 验证码获取成功
         */
        void succeedSendCode(String token,String githubStatus,int countTime);
        void repeatNick(String nick);
        void onError();

    }
    public interface VcodeView extends View2 {
        String getInputCode();
        String getInputPhone();
        /**
         * Receives the verified code so the view can pass it on to the next step.
         */
        void VerifyCodeSeccess(String code);
        void VerifyCodeError();
    }
    public interface SetPWView extends View2 {
        String getInputCode();
        String getInputPW();
        String getInputNick();
        String getInputPhone();
        void onError();
        void thirdUserRegisSuccess(UserInfoEntity result);



    }
}
