/*
 * Declares the view callbacks for the three password-recovery screens. One screen sends a code to
 * a phone, one checks the typed code, and one submits the new password, and each reports success
 * or error back to its screen.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import duia.duiaapp.login.core.base.contract.View2;

public class RetrieveContract {
    public interface SendCodeView extends View2{
        void sendSucce(String phone,int type);
        void onError();
        String getInputPhone();
    }
    public interface SetPwView extends View2{
        String getNewPW();
        void NewPWsetSucce();
        void onError();
        String getPhone();
        String getCode();
    }
    public interface VcodeView extends  View2{
        String getInputCode();
        void verifyError();
        void verifySucce(String code);
        String getInputPhone();

    }
}
