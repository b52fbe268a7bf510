/*
 * Declares the view contracts for account logout: LogoutView supplies the typed phone and code to
 * LogoutIdentityPresenter and receives the outcomes of code sending and code checking.
 */
package duia.duiaapp.login.ui.logout.view;

import duia.duiaapp.login.core.base.contract.View2;

public class LogoutContract {

    public interface LogoutView extends View2 {

        String getInputPhone();
        String getInputCode();
        void sendCodeSucess(int type);
        void sendCodeError();
        void checkLoginSucessForLogout(String ticket, String mobile, String code);
        void checkLoginErroForLogout();
    }

    /**
     * 账号注销
     */
    public interface LogoutEmptyView extends View2 {

    }
}
