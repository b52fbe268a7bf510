/*
 * Holds the two listener interfaces that DelUserPresenter reports to: success methods receive the
 * parsed DelUserModeEntity, and error methods receive a message string.
 */
package duia.duiaapp.login.ui.logout.presenter;

import duia.duiaapp.login.core.model.DelUserModeEntity;

public class LogoutCallbacks {



    public interface DeleteUserCallback{
        void deleteUserSuccess( DelUserModeEntity result);

        void deleteUserError( String errorMessage);
    }

    public interface DelUserModeCallback{
        void delUserModeSuccess(DelUserModeEntity result);

        void  delUserModeError(String errorInfo);
    }
}
