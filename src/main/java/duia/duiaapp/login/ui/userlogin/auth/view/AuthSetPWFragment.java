/*
 * Final step of a third-party registration: the user chooses a password, and the presenter is
 * asked to register with the third-party key, ids and a rounded avatar built from the provider's
 * picture. Identity data comes from the host activity's intent, while phone, nickname and code
 * arrive as EventBus events from earlier steps. A background thread downloads the avatar into the
 * shared bitmap field, which sucessVerifyPW later reads; until it is decoded, submitting sends
 * nothing. On success the user is stored locally and either RegisterEndActivity opens or login
 * finishes.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdanix.analytics.user.UserAnalytics;
import com.evdanix.tool_core.util.StorageUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import duia.duiaapp.login.core.config.LoginConfig;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.ButtonStyler;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UmengHelper;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.util.ImageUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.auth.entity.AuthParams;
import duia.duiaapp.login.ui.userlogin.auth.entity.JumpToSetPasswordEvent;
import duia.duiaapp.login.ui.userlogin.auth.presenter.RegisterPresenter;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginManager;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDataManager;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterEndActivity;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第三方注册设置密码
 */
public class AuthSetPWFragment extends MvpFragment<RegisterPresenter> implements AuthContract.SetPWView{

    private TextView tv_registersetpw_next;
    private ClearEditText act_registersetpw_inputpw;
    /**
     * Phone and nickname, set only by the AuthParams subscriber; null until that event arrives.
     */
    private String mPhone,mInputNick;
    /**
     * Verification code, set only by the JumpToSetPasswordEvent subscriber and read through
     * getInputCode.
     */
    private String mCode;
    private TextView tv_registersetpw_filterhint;
    private String mThirdKey;
    private String mThirdNickName;
    private String mThirdUrl;
    /**
     * Provider account type from the intent; -1 when the extra is missing, which blocks
     * registration in sucessVerifyPW.
     */
    private int mThirdKeytype;

    /**
     * Decoded provider avatar, written by the download thread and read on the main thread; stays
     * null if the URL is empty or the download fails.
     */
    private Bitmap bitmap;
    private LoginLoadingLayout mLoading;
    private TextView iv_bindphone_title;
    private String mThird_openid;
    private String mThird_unionId;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_registersetpw;
    }
    @Override
    public void initDataBeforeView() {
        Intent intent = getActivity().getIntent();
        mThirdKey = intent.getStringExtra("third_key");
        mThirdNickName = intent.getStringExtra("third_nick_name");
        mThirdUrl = intent.getStringExtra("third_url");
        mThirdKeytype = intent.getIntExtra("third_keytype", -1);
        mThird_unionId = intent.getStringExtra("third_unionId");
        mThird_openid = intent.getStringExtra("third_openId");
        // A download starts only when a picture URL was passed; otherwise bitmap stays null.
        if(!TextUtils.isEmpty(mThirdUrl)){
            try {
                // Decoding runs off the main thread because it opens a network stream.
                Thread thread = new Thread(){
                    public void run() {
                        super.run();
                        InputStream in = null;
                        try {
                            in = ImageUtils.openUrlStream(mThirdUrl);
                            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(in);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (in != null) {
                                try { in.close(); } catch (IOException ignored) {}
                            }
                        }
                    }
                };
                thread.start();
            }catch (Exception e){e.printStackTrace();}
        }
    }
    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_registersetpw_next = (TextView) FBIF(R.id.tv_registersetpw_next);
        iv_bindphone_title = (TextView) FBIF(R.id.iv_bindphone_title);
        act_registersetpw_inputpw = (ClearEditText) FBIF(R.id.act_registersetpw_inputpw);
        tv_registersetpw_filterhint = (TextView) FBIF(R.id.tv_registersetpw_filterhint);
        mLoading = (LoginLoadingLayout) FBIF(R.id.fl_registersetpw_loading);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        iv_bindphone_title.setText(getString(R.string.str_login_e_setpw));
    }

    @Override
    public void initListener() {
        BindingClickHelper2.bindClickSafe(tv_registersetpw_next, this);
        BindingClickHelper2.bindTextChangesSafe(act_registersetpw_inputpw, new BaseCallbacks.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // The button looks active once the input reaches eight characters, the minimum
                // length that onClick also checks.
                if (s.length() >= 8) {
                    tv_registersetpw_next.setClickable(true);
                    ButtonStyler.applyEnabledStyle(tv_registersetpw_next);
                } else {
                    ButtonStyler.applyDisabledStyle(tv_registersetpw_next);
                }
            }
        });

        CommonUtils2.applyInputFilter(act_registersetpw_inputpw,tv_registersetpw_filterhint);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_registersetpw_next) {
            // The spinner is shown before validating; the invalid branch hides it again, and
            // sucessVerifyPW manages it afterwards.
            mLoading.showLoading();
            CommonUtils2.hideKeyboard(getActivity());
            // Rejects passwords outside 8 to 20 characters or failing isValidPassword, all checked
            // on the space-stripped value, e.g. 'abc 12345' becomes 'abc12345', eight characters,
            // which passes the length check.
            if(TextUtils.isEmpty(getInputPW())
                    || getInputPW().length()<8
                    || getInputPW().length()>20
                    || !CommonUtils2.isValidPassword(getInputPW())){
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(R.string.str_duia_d_erronlength));
                mLoading.showContent();
            }else {
                sucessVerifyPW();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    //获取从第一步传来的手机号和昵称数据
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(AuthParams event){
        if(event.title !=null&&event!=null&&event.text!=null){
             mPhone= event.title;
             mInputNick = event.text;
        }
    }
    //获取从第一步传来的code验证码数据
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(JumpToSetPasswordEvent event){

        // Keeps the code only when it is non-null, so an earlier code is not overwritten by a
        // null.
        if(event.code !=null&&event!=null){
            mCode= event.code;
        }
    }
    @Override
    public String getInputCode() {
        return mCode;
    }
    @Override
    public String getInputPhone() {
        return mPhone;
    }
    @Override
    public String getInputPW() {
        // Trims, then removes every remaining space character, e.g. ' ab cd ' gives 'abcd'.
        return act_registersetpw_inputpw.getText().toString().trim().replaceAll(" ","");
    }
    @Override
    public String getInputNick(){return mInputNick;}
    @Override
    public void thirdUserRegisSuccess(UserInfoEntity baseEntity) { //注册成功后 保存用户信息  finish注册页面
        // The user is saved in memory first, then reported to analytics, then written to the local
        // database before navigating.
        UserInfoHelper.getInstance().setUserInfo(baseEntity);
        mLoading.showContent();
        UmengHelper.trackRegisterSuccess("第三方注册成功");
        UserAnalytics.setUserInfo(baseEntity.getId(), baseEntity.getMobile(), baseEntity.getEmail(), baseEntity.getStudentName(), baseEntity.username, "", "", "","","");
        LoginDataManager.insertUser(getActivity(),baseEntity);
        // The config flag picks the next screen: RegisterEndActivity, or finishLogin on the
        // current activity.
        if(LoginConfig.showRegisterEnd){
            startActivity(new Intent(getActivity(), RegisterEndActivity.class));
        }else{
            LoginManager.getInstance().finishLogin(getActivity());
        }

    }
    //验证密码成功 通知后台
    public void sucessVerifyPW() {
        mLoading.showLoading();
        Bitmap bitmapHead=null;
        try {
            // Registration needs both a decoded avatar and a known account type; if either is
            // missing only the spinner is cleared and nothing is sent.
            if(bitmap!=null&&mThirdKeytype!=-1){
                // Crops the avatar to a rounded 480 by 480 image and writes it to the path formed
                // by appending photo.png to the download directory.
                bitmapHead = ImageUtils.createRoundedBitmap(480, 480, bitmap, 1f );
                File file = new File(StorageUtils.getDownloadDir() + "photo.png");
                ImageUtils.saveBitmap(bitmapHead, file);
                getPresenter().registerThirdParty(mThirdKey,mThirdKeytype,file,mThird_openid,mThird_unionId);
            }else {
                mLoading.showContent();
            }
        }catch (Exception e){e.printStackTrace(); mLoading.showContent();}
    }
    @Override
    public void onError() {
        mLoading.showContent();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the page becomes visible while a spinner is still showing, the spinner is cleared
        // so the form can be used again.
        if(mLoading!=null && mLoading.isLoading() && isVisibleToUser){
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    protected RegisterPresenter createPresenter(View2 view) {
        // Passes this fragment as the presenter's view; the view argument is not used.
        return new RegisterPresenter(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
