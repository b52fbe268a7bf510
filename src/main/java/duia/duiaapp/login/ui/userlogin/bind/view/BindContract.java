/*
 * Declares the view callbacks for a three-step account binding flow: sending a code to an entered
 * phone, checking that code for a user id, and setting a nickname. Only the nickname view does not
 * extend View2.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import duia.duiaapp.login.core.base.contract.View2;

public class BindContract {

    public interface BindSendCodeView extends View2 {

        String getInputphone();

        void sendSucess(String phone, int userId);
        void onError();
    }

    public interface BindVcodeView extends View2 {

        String getInputCode();

        void verifyError();

        void verifySuccess(String id);

        String getInputPhone();

        int getUserId();
    }

    public interface BindNickView {

        String getInputNick();

        void updateUserName(String nick);

        void failNick(String string);

        void onError();

        int getUserId();
    }
}
