package duia.duiaapp.login.ui.userlogin.login.view;

import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

/**
 * 登录mvp
 */
public class LoginContract {

    /** 简洁登录view */
    public interface SimpleLoginView extends View2 {
    }

    /** 密码登录view */
    public interface AccountLoginView extends View2 {

        //获取输入账号信息
        String getInputAccount();

        //获取输入密码信息
        String getInputPw();

        //获取第三方授权广播标记
        String getThirdAuthorAction();

        //获取其他第三方包名
        String getThirdOtherPackage();

        /**
         * 账号密码登录成功
         * @param user 用户信息
         */
        void LoginSucce(UserInfoEntity user);

        //登陆失败
        void loginError();

        //第三方登录成功，单点登录
        void singleSignOn(int clickid , UserInfoEntity user, String action, String referrer);


    }

    /** 验证码登录view */
    public interface CodeLoginView extends View2 {

        //获取输入手机号信息
        String getInputPhone();

        //获取输入验证码信息
        String getInputCode();

        /**
         * 获取验证码状态获取成功
         * @param verifySuccess 验证码成功
         * @param verVersion 版本号
         */
        void sendSucess(int verifySuccess, int verVersion);

        /**
         * 验证码登录成功
         * @param user 用户信息
         */
        void codeLoginSucess(UserInfoEntity user);

        //其他错误（包括没有网络）
        void sendError(int type, int verVersion);

        //登陆失败
        void loginError();

        //验证码检证成功以后进行下一步
        void verifyCode2Register(String phoneNumber, String verVersion);
    }

    /** 一键登录View */
    public interface OneKeyLoginView extends View2 {

        //获取Token
        String getLoginToken();

        //获取极光认证Token
        String getJpusToken();

        /**
         * 一键登录成功
         * @param user 用户信息
         */
        void LoginSucce(UserInfoEntity user);

        //登陆失败
        void loginError();

        //去刷脸流程
        void goFaceCheack();

    }
    /** 微信，qq一键登录View */
    public interface ThirdLoginView extends View2 {

        //显示loading
        void showLoading();

        /**
         * 第三方登录成功
         * @param user 用户信息
         */
        void ThirdLoginSucess(UserInfoEntity user);

        //登陆失败
        void ThirdLoginError();

        /**
         * Third-party counterpart of AccountLoginView.singleSignOn, but without action and
         * referrer.
         */
        void thirdSingleSignOn(int clickId, UserInfoEntity userInfoEntity);
    }

    /** 用户信息View */
    public interface UserInfoView  extends View2 {
        /**
         * isShow chooses whether the progress indicator is shown or hidden.
         */
        void showProgress(boolean isShow);

        /**
         * Receives the user entity alone, before student or vip data are attached.
         */
        void setUserInfo(UserInfoEntity data);

        /**
         * Pairs the same user entity with its loaded student record.
         */
        void setStudentInfo(UserInfoEntity data, StudentIEntity load);

        /**
         * 设置vip信息
         */
        void setVipInfo(UserInfoEntity data, UserVipEntity lloadVip);


    }

    /** 切换登录的View */
    public interface ChangeLoginView extends View2 {

        //获取上个手机号信息
        String getInputPhone();

        //获取上个手机验证码信息
        String getInputCode();

        /**
         * 获取验证码成功
         * @param data 根据错误码返回相应错误信息
         */
        void sendCodeSucess(int data);

        /**
         * 切换登录成功
         * @param user 用户信息
         */
        void changeLoginSucess(UserInfoEntity user);

        //错误
        void sendCodeError();

        //登录失败
        void changeLoginError();
    }

}
