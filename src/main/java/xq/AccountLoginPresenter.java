/*
 * Adapts the screen's AccountLoginView to the contract PwLoginPresenter expects. The inherited
 * password login reads the phone and password from the screen and reports its results back through
 * the screen.
 */
package xq;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.presenter2.PwLoginPresenter;
import duia.duiaapp.login.ui.userlogin.login.view.LoginContract;
import yq.AccountLoginView;

/** The password-login presenter, for the account login screen. */
public class AccountLoginPresenter extends PwLoginPresenter {

    public AccountLoginPresenter(final AccountLoginView view) {
        super(new LoginContract.AccountLoginView() {
            @Override
            public String getInputAccount() {
                return view.getPhone();
            }

            @Override
            public String getInputPw() {
                return view.getPassword();
            }

            // Both third-party values are always null for this screen.
            @Override
            public String getThirdAuthorAction() {
                return null;
            }

            @Override
            public String getThirdOtherPackage() {
                return null;
            }

            @Override
            public void LoginSucce(UserInfoEntity user) {
                view.onLoginSuccess(user);
            }

            @Override
            public void loginError() {
                // A failed login only bumps the daily count; nothing else is reported to the
                // screen from here.
                view.incrementDailyLoginCount();
            }

            @Override
            public void singleSignOn(int clickid, UserInfoEntity user, String action, String referrer) {
                // action and referrer are dropped; only the click id and the user reach the
                // screen.
                view.onNeedSingleSignOn(clickid, user);
            }
        });
    }

    public void login() {
        passWordLogin();
    }
}
