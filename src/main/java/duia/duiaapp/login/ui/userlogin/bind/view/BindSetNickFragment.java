/*
 * Lets the user pick a nickname and sends it through a BindNickPresenter that the fragment owns:
 * it is created before the views and released on destroy. The presenter reads the nickname and
 * user id from this view. It replies with updateUserName on success, failNick when the name is
 * taken, or onError, and every reply hides the loading overlay. On success, the new name is saved
 * to the local user record and LoginManager routes on from the activity.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.bind.presenter.BindNickPresenter;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginManager;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

/** Last bind page: the nickname; once saved, the login goes on. */
public class BindSetNickFragment extends DFragment implements BindContract.BindNickView {
    private TextView tv_registersetnick_finish;
    private ClearEditText act_registersetnick_inputnick;
    private TextView tv_login_repetition_hint;
    private LoginLoadingLayout mLoading;
    private BindNickPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return AppResources.LayoutRes2.fragment_login_registersetnick;
    }

    @Override
    public void initDataBeforeView() {
        // Created before the views are found, so it already exists when onClick can first run.
        presenter = new BindNickPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_registersetnick_finish = FBIF(AppResources.IdRes.tv_registersetnick_finish);
        act_registersetnick_inputnick = FBIF(AppResources.IdRes.act_registersetnick_inputnick);
        tv_login_repetition_hint = FBIF(AppResources.IdRes.tv_login_repetition_hint);
        mLoading = FBIF(AppResources.IdRes.fl_registersetnick_loading);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        BindingClickHelper2.bindClickSafe(tv_registersetnick_finish, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.tv_registersetnick_finish) {
            mLoading.showLoading();
            presenter.submitNick();
        }
    }

    @Override
    public String getInputNick() {
        // Trimmed, so an empty or blank field gives an empty string to the presenter.
        return act_registersetnick_inputnick.getText().toString().trim();
    }

    @Override
    public void updateUserName(String nick) {
        mLoading.showContent();
        // The name is set on the helper's user and commitChanges saves it before routeAfterLogin,
        // so the routing gets the updated user.
        UserInfoHelper.getInstance().setUsername2(nick);
        UserInfoHelper.getInstance().commitChanges();
        LoginManager.getInstance().routeAfterLogin(getActivity(), UserInfoHelper.getInstance().getUserInfo());
    }

    /** The nickname is taken: the server's suggestions are shown. */
    @Override
    public void failNick(String suggestions) {
        mLoading.showContent();
        // Nothing here hides the hint again, so it stays visible on later tries after the first
        // rejected name.
        tv_login_repetition_hint.setVisibility(View.VISIBLE);
        tv_login_repetition_hint.setText(suggestions);
    }

    @Override
    public void onError() {
        mLoading.showContent();
    }

    @Override
    public int getUserId() {
        // Returns -1 when the activity was started without a userId extra.
        return getActivity().getIntent().getIntExtra("userId", -1);
    }

    @Override
    public void onDestroy() {
        // Released here, matching its creation in initDataBeforeView, before the base class's
        // onDestroy runs.
        presenter.release();
        super.onDestroy();
    }
}
