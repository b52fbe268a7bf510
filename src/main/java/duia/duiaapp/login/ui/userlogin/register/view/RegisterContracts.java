package duia.duiaapp.login.ui.userlogin.register.view;

import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * description：注册相关契约
 */

public class RegisterContracts {


    /**
     * description：注册基础契约
     */
    public interface RegisterBaseView extends View2 {


    }

    /**
     * description：手机号输入
     */

    public interface PhoneView extends View2 {


        /**
         * 获取手机
         *
         * @return string
         */
        String getInputPhone();


        /**
         * 验证码获取成功
         */
        void sucessToObtainVCode(final String phone, final int state);


        /**
         * 错误
         */
        void onError();
    }

    /**
     * description：验证码输入
     */

    public interface VcodeView extends View2 {

        /**
         * 获取验证码
         *
         * @return s
         */
        String getInputVcode();


        /**
         * 手机号码
         *
         * @return p
         */
        String getPhone();

        /**
         * 验证错误
         */
        void verifyError();

        /**
         * 验证成功
         *
         * @param token token
         */
        void verifySucess(String token);
    }


    /**
     * description：设置昵称与密码
     */
    public interface NickRegisterView extends View2 {


        /**
         * 手机号
         *
         * @return s
         */
        String getPhone();


        /**
         * 获取邀请码
         *
         * @return s
         */
        String getCode();


        /**
         * 获取昵称
         *
         * @return s
         */
        String getInputNick();

        /**
         * 获取密码
         *
         * @return s
         */
        String getPW();

        /**
         * 注册错误
         */
        void registerError();

        /**
         * 注册成功
         *
         * @param entity entity
         */
        void registerSuccess(UserInfoEntity entity);

        /**
         * 昵称校验成功
         *
         * @param nick 昵称
         */
        void sucessNick(String nick);

        /**
         * 昵称校验失败
         */
        void failNick(String msg);
    }
}
