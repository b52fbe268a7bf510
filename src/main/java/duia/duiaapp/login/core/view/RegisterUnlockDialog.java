/*
 * Shows a centered dialog that sends the user to the login or register screen, or just closes.
 * setJumpType chooses the target and hands a bundle to TongjiHelper; the start button opens the
 * chosen activity, and both it and the close icon dismiss the dialog. While the dialog is
 * attached, an application-wide callback dismisses it on any configuration change, and onDetach
 * unregisters that callback.
 */
package duia.duiaapp.login.core.view;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.BaseCallbacks;
import com.evdanix.tool_core.helper.ApplicationHolder;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.TongjiHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;

public class RegisterUnlockDialog extends BaseDialogHelper implements View.OnClickListener, BaseCallbacks.ClickListener {
    /**
     * Factory with the fixed setup; unlike RecommendDialog, a touch outside the dialog cancels it.
     */
    public static RegisterUnlockDialog getInstance() {
        RegisterUnlockDialog localRegisterUnlockDialog = new RegisterUnlockDialog();
        localRegisterUnlockDialog.setCanceledBack(true);//返回键是否可点击
        localRegisterUnlockDialog.setWidth(0.8f);
        localRegisterUnlockDialog.setCanceledOnTouchOutside(true);
        localRegisterUnlockDialog.setGravity(Gravity.CENTER);
        return localRegisterUnlockDialog;
    }

    /**
     * Returns this so the call can be chained after getInstance; call it before the start button
     * is tapped, or mType keeps its default.
     */
    public RegisterUnlockDialog setJumpType(int type,Bundle bundle){
        TongjiHelper.getInstance().setBundle(bundle);
        mType = type;
        return this;
    }

    /**
     * Defaults to 0, which does not equal 101, so the register screen opens unless setJumpType
     * passes 101.
     */
    private int mType;
    /**
     * Kept in a field so the same object can be unregistered from the application in onDetach.
     */
    private ComponentCallbacks mComponentCallbacks;

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(AppResources.LayoutRes.dialog_register_unlock_layout, container,false);
        return v;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View  rootView = getView();
        TextView tv_start_register = (TextView) rootView.findViewById(AppResources.IdRes.tv_start_register);
        ImageView iv_register_unlock_close = (ImageView) rootView.findViewById(AppResources.IdRes.iv_register_unlock_close);
        // Both views are bound through BindingClickHelper2, passing this dialog as the handler.
        BindingClickHelper2.bindClickSafe(tv_start_register,this);
        BindingClickHelper2.bindClickSafe(iv_register_unlock_close,this);
        // Reuses an existing callback object instead of creating a new one.
        if (mComponentCallbacks == null) {
            mComponentCallbacks = new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Any configuration change, such as a rotation, closes the dialog instead of
                    // keeping it across the change.
                    RegisterUnlockDialog.this.dismiss();
                }
                @Override
                public void onLowMemory() {

                }
            };
        }
        // Registered on the application rather than on the activity, so it stays active until
        // onDetach removes it.
        ApplicationHolder.getApplication().registerComponentCallbacks(mComponentCallbacks);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        // Only the start button opens an activity; a tap on the close icon skips this block and
        // just dismisses.
        if (i == AppResources.IdRes.tv_start_register) {
            // 101: 跳转到登录页，否则跳转到注册页
            if (mType == 101) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(), RegisterActivity.class));
            }
        }
        // Runs for either view, so the dialog closes after the navigation has been started.
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the field after unregistering means a later onActivityCreated builds and
        // registers a new callback.
        if(mComponentCallbacks != null) {
            ApplicationHolder.getApplication().unregisterComponentCallbacks(mComponentCallbacks);
            mComponentCallbacks = null;
        }
    }

}
