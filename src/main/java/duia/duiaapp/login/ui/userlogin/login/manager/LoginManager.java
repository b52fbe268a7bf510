/*
 * Process-wide singleton that decides where a freshly authenticated user goes and then completes
 * the login. routeAfterLogin caches the user and either opens BindPhoneActivity when the mobile or
 * username is missing or asks the presenter to refresh student data. setStudentInfo then requests
 * VIP data, and setVipInfo rewrites the stored user and calls finishLogin. appContext is saved by
 * routeAfterLogin and used by these later callbacks, so routeAfterLogin must run first.
 * finishLogin records the day, posts sticky events, broadcasts success, saves profile fields and
 * may open the authorization screen; showProgress instead logs the user out and notifies
 * listeners.
 */
package duia.duiaapp.login.ui.userlogin.login.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.evdanix.library.prefs.PreferenceUtils;
import com.evdanix.tool_core.helper.ServerTimeSync;
import com.evdanix.tool_core.util.DateUtils;

import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.TongjiHelper;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.AppResources.ResString;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.ui.userinfo.view.DuiaAuthLoginActivity;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDataManager;
import duia.duiaapp.login.ui.userlogin.login.provider.UserInfoStore;
import duia.duiaapp.login.ui.userlogin.login.flags.EmptyLoginMarker;
import duia.duiaapp.login.ui.userlogin.login.flags.LoginStatus;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginPresenter;
import duia.duiaapp.login.ui.userlogin.login.view.LoginContract;

public class LoginManager implements LoginContract.UserInfoView {

    /**
     * Context from the most recent routeAfterLogin call. It is reused by the callbacks that insert
     * the user and finish login.
     */
    Context appContext;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static LoginManager instance = null;
    private LoginPresenter presenter;
    /**
     * Set only through setLoginCallback, and only while a user is logged in.
     */
    private LoginStateListener loginCallback;
    private LogoutListener logoutListener;

    private LoginManager() {
        // The presenter reports back through this object's LoginContract.UserInfoView methods.
        presenter = new LoginPresenter(this);
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public void routeAfterLogin(final Context context, UserInfoEntity info) {
        this.appContext = context;
        UserInfoHelper.getInstance().setUserInfo(info);
        // There are three cases. No mobile opens phone binding, adding isSetNick when the username
        // is also empty. A mobile but no username opens the same activity with jump 2. With both
        // present, the flow continues to the student and VIP refresh. NEW_TASK lets a non-activity
        // context start the activity.
        if (TextUtils.isEmpty(info.getMobile())) {
            Intent i = new Intent(context, BindPhoneActivity.class);
            i.putExtra("userId", info.getId());
            if (TextUtils.isEmpty(info.getUsername())) {
                i.putExtra("isSetNick", true);
            }
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            if (TextUtils.isEmpty(info.getUsername())) {
                Intent i = new Intent(context, BindPhoneActivity.class);
                i.putExtra("userId", info.getId());
                i.putExtra("jump", 2);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                presenter.refreshStudent(info);
                // The mobile is saved as the password-login account.
                LoginPrefs.setPwAccount(info.getMobile());
                CommonUtils2.hideKeyboard(appContext);
            }
        }
    }

    @Override
    public void setUserInfo(final UserInfoEntity info) {
        LoginDataManager loginDataManager = LoginDataManager.getInstance();
        // Stored users are cleared before the insert, so this user is the only one added
        // afterwards.
        loginDataManager.clearUsers();
        LoginDataManager.insertUser(appContext, info);
        finishLogin(appContext);
    }

    @Override
    public void showProgress(final boolean show) {
        // Logs the cached user out on every call. show only decides whether logoutListener is
        // told; loginCallback is told either way.
        UserInfoHelper.getInstance().logout();
        if(show && logoutListener != null) {
            logoutListener.onLogout();
        }
        if (loginCallback != null) {
            loginCallback.onLoginStateChanged();
        }
    }

    public void setLoginCallback(LoginStateListener loginCallback) {
        // When nobody is logged in, the callback is dropped and no verification is sent.
        if (UserInfoHelper.getInstance().isLogin()) {
            presenter.sendVerification(UserInfoHelper.getInstance().getUserId(), false);
            this.loginCallback = loginCallback;
        }
    }

    @Override
    public void setStudentInfo(final UserInfoEntity info, StudentIEntity studentInfo) {
        // A student id of 0 counts as no student record. VIP data is then requested with id 0 and
        // the cached user's student fields are left unchanged.
        if (studentInfo != null && studentInfo.getStudentId() != 0) {
            UserInfoHelper.getInstance().getUserInfo().setStudentName(studentInfo.getName());
            UserInfoHelper.getInstance().getUserInfo().setStudentId(studentInfo.getStudentId());
            presenter.refreshVip(info, studentInfo.getStudentId());
        } else {
            presenter.refreshVip(info, 0);
        }
    }

    @Override
    public void setVipInfo(final UserInfoEntity info, UserVipEntity vipInfo) {
        // With VIP data, the stored user is replaced by the cached one, which now carries the VIP
        // info. Without it, an empty UserVipEntity is set and the stored user is not rewritten
        // before finishing.
        if (vipInfo != null) {
            LoginDataManager loginDataManager = LoginDataManager.getInstance();
            loginDataManager.clearUsers();
            UserInfoHelper.getInstance().setUserVip(vipInfo);
            LoginDataManager.insertUser(appContext, UserInfoHelper.getInstance().getUserInfo());
            finishLogin(appContext);
        } else {
            UserInfoHelper.getInstance().setUserVip(new UserVipEntity());
            finishLogin(appContext);
        }
    }

    private void trackLogin(Context context, UserInfoEntity info) {
        // Failures while saving profile fields are printed and swallowed, so finishLogin carries
        // on.
        try {
            UserInfoStore.saveUserInfo(context, info.getUsername(), info.getId(), info.getQqNum(), info.getPicUrl(), info.getPassword(), info.getMobile(), info.getSex(),info.getLoginToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishLogin(Context context) {
        // Writes 0 to a preference entry keyed by the server-synced day in yyyy.MM.dd form.
        PreferenceUtils.putInt(context, "duia_login", DateUtils.formatMillis(ServerTimeSync.currentTimeMillis(), "yyyy.MM.dd"), 0);
        EventBusHelper.postSticky(new EmptyLoginMarker());
        // The sid is read before clearInstance runs.
        LoginPrefs.setUserInfoSid(UserInfoHelper.getInstance().getUserInfo().getSid());
        UserInfoHelper.getInstance().clearInstance();
        sendLoginBroadcast();
        ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(ResString.toast_d_login_success));
        trackLogin(ApplicationHolder.getApplication(), UserInfoHelper.getInstance().getUserInfo());
        openAuthLoginIfNeeded(context);
        // LoginStatus(1) is posted last, after the broadcast, the toast and any authorization
        // screen.
        EventBusHelper.postSticky(new LoginStatus(1));
    }

    /**
     * 打开授权登录
     */
    private void openAuthLoginIfNeeded(Context context) {
        // The authorization screen opens only when the TongjiHelper bundle carries a non-empty
        // DUIA_AUTH_LOGIN string.
        if(!TextUtils.isEmpty(TongjiHelper.getInstance().getBundle().getString("DUIA_AUTH_LOGIN"))){
            Intent intent = new Intent(context, DuiaAuthLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 广播发送登录信息
     */
    public static void sendLoginBroadcast() {
        Intent intent1 = new Intent();
        intent1.putExtra("scheme", TongjiHelper.getInstance().getBundle());
        // The action is the package name plus .loginSuccess, and the same bundle is attached as
        // scheme. LocalBroadcastManager delivers it only within this app's process.
        intent1.setAction(ApplicationHolder.getApplication().getPackageName()+".loginSuccess");
        LocalBroadcastManager.getInstance(ApplicationHolder.getApplication()).sendBroadcast(intent1);
    }

    public interface LoginStateListener{
        void onLoginStateChanged();
    }

    public interface LogoutListener{
        void onLogout();
    }
}
