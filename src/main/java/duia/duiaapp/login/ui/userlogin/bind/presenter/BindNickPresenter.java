/*
 * Validates the nickname typed in the bind flow, submits it through BindNickModel and reports the
 * outcome to the view. Checks run in order: illegal characters, then a length of 1 to 10
 * characters, then a whitelist pattern. Only input that passes all three reaches the network.
 * release cancels any pending request and drops the view reference.
 */
package duia.duiaapp.login.ui.userlogin.bind.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.AppResources;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.ui.userlogin.bind.model.BindNickModel;
import duia.duiaapp.login.ui.userlogin.bind.view.BindContract;

import java.util.List;

public class BindNickPresenter {
    private BindNickModel model;
    /**
     * release sets this to null, so submitNick must not be called after release.
     */
    private BindContract.BindNickView view;

    public BindNickPresenter(BindContract.BindNickView view) {
        this.view = view;
        model = new BindNickModel();
    }

    /**
     * 设置昵称
     */
    public void submitNick() {
        //是否包含非法字符(包含true)
        if (CommonUtils2.containsIllegalChars(view.getInputNick())) {
            // Every rejection path shows a toast and also calls view.onError, so the view can
            // reset its state.
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.toast_d_login_nickerror));
            view.onError();
        } else if (view.getInputNick().length() <= 10 && !TextUtils.isEmpty(view.getInputNick())) {//验证昵称长度
            //昵称特殊字符处理
            if (view.getInputNick().matches("^[\u4E00-\u9FA5A-Za-z0-9!_@#¥*&?~ ]+$")) {
                // The type argument is the nickname with "0" appended: "Tom" sends type "Tom0" and
                // username "Tom".
                model.updateUserName(view.getUserId(),view.getInputNick()+"0",view.getInputNick(), new HttpCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> response) {
                        // Reads the nickname from the view again, so the view gets whatever the
                        // field holds when the response arrives.
                        view.updateUserName(view.getInputNick());
                    }

                    @Override
                    public void onFailed(BaseModel model) {
                        view.onError();
                        // Only state -2 passes the server's resInfo to failNick; any other failure
                        // state just calls onError and logs.
                        if (model.getState() == -2) {
                            view.failNick(model.getResInfo().toString());
                        }
                        Log.e("login模块","绑定手机号-->设置昵称->BindSetNickPresenter-->updateUserName-->onException:"+model.getStateInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError();
                        ToastHelper2.postToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                        Log.e("login模块","绑定手机号-->设置昵称->BindSetNickPresenter-->updateUserName-->onError:"+e.getMessage());
                    }
                });
            }else{
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.toast_d_login_nickerror));
                view.onError();
            }
        } else {
            // Reached for an empty nickname or one longer than 10 UTF-16 characters, for example
            // an 11-letter name.
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_nickerron));
            view.onError();
        }
    }

    /**
     * Pending requests are disposed before the view is nulled, so no callback can run against a
     * null view.
     */
    public void release(){
        if (model != null){
            model.dispose();
        }
        view = null;
    }
}
