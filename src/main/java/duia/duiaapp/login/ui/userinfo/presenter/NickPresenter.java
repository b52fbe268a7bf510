/*
 * Validates the nickname typed into the view and sends it, with the current name, for the
 * signed-in user. Three checks run in order, and each stops with a toast: containsSpecialChars, a
 * character whitelist, and a length of 1 to 10. Only input that passes all three reaches
 * NickModel.
 */
package duia.duiaapp.login.ui.userinfo.presenter;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.ui.userinfo.model.NickModel;
import duia.duiaapp.login.ui.userinfo.view.UserInfoContract;

import java.util.List;

public class NickPresenter extends BasePresenter<NickModel, UserInfoContract.ChangeNickView> {

    public NickPresenter(UserInfoContract.ChangeNickView view) {
        super(view);
    }

    @Override
    protected NickModel createModel() {
        return new NickModel();
    }


    /**
     * 提交昵称
     */
    public void submitNickName() {
        if (CommonUtils2.containsSpecialChars(getView().getNewUserName())) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.toast_d_login_nickerror));
            return;
        }
        // Allowed characters are CJK ideographs U+4E00 to U+9FA5, Latin letters, digits, space and
        // the symbols ! _ @ # ¥ * & ? ~. The + quantifier also rejects an empty string.
        if(!getView().getNewUserName().matches("^[\u4e00-\u9fa5A-Za-z0-9!_@#¥*&?~ ]+$")){
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.toast_d_login_nickerror));
            return;
        }
        // length counts UTF-16 units, and each whitelisted character is one unit, so "张三abc"
        // counts 5 and passes while any 11-character name fails.
        if(getView().getNewUserName().length()>10||getView().getNewUserName().length()<1){
            ToastHelper2.showToast("请填写10个字以内昵称");
            return;
        }

        getModel().updateNick(UserInfoHelper.getInstance().getUserId(), getView().getOldUserName(), getView().getNewUserName(), new HttpCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> objectResponseData) {
                // The new name is read from the view again for the success call.
                getView().changeNickSuccess(getView().getNewUserName());
            }

            @Override
            public void onFailed(BaseModel stateModel) {
                // State -2 gets its own fixed message; every other failure shows the server's
                // state info.
                if(stateModel.getState() == -2){
                    ToastHelper2.showToast("此昵称已经存在");
                }else{
                ToastHelper2.showToast(stateModel.getStateInfo());}
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
            }
        });
    }
}
