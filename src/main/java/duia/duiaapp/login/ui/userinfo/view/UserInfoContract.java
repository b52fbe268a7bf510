package duia.duiaapp.login.ui.userinfo.view;

import duia.duiaapp.login.core.base.contract.View2;

/**
 * These are the view callbacks for the user info screens. Each one extends View2 so the MVP base
 * can bind a presenter to it.
 */
public class UserInfoContract {

    /**
     * UserInfoActivity implements this view. Its presenter calls it once the avatar upload returns
     * a URL.
     */
    public interface UploadHeadView extends View2 {
        /**
         * 头像上传成功
         *
         * @param picUrl 头像地址
         */
        void uploadHeadPicSuccess(String picUrl);
    }

    /**
     * This is the view contract for the nickname change screen.
     */
    public interface ChangeNickView extends View2 {
        /**
         * 获取旧的昵称
         *
         * @return 旧昵称
         */
        String getOldUserName();

        /**
         * 获取新的昵称
         *
         * @return 新昵称
         */
        String getNewUserName();

        /**
         * 更改昵称成功
         *
         * @param userName 更改后的昵称
         */
        void changeNickSuccess(String userName);
    }

    /**
     * This is the view contract for the password change screen.
     */
    public interface ChangePwView extends View2 {
        /**
         * 获取旧密码
         *
         * @return 旧密码
         */
        String getOldPassWord();

        /**
         * 获取新密码
         *
         * @return 新密码
         */
        String getNewPassWord();

        /**
         * 更改密码成功
         */
        void changePwSuccess();
    }
}
