package com.garvador.app.Tiiku.Duia.KJZ.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The shell's screens: onCreate runs setContentLayout, initResources, initView, initOpration and
 * initListener in that order; clicks arrive at onClick.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        initResources();
        initView();
        initOpration();
        initListener();
    }

    public abstract void setContentLayout();

    public void initResources() {
    }

    public abstract void initView();

    public void initOpration() {
    }

    public void initListener() {
    }

    /** Shows one progress dialog with the message (none for null); a second call reuses it. */
    public void showProgressDialog_SSX(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
