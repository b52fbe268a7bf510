package com.evdanix.video.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * The video module's screens: onCreate runs setContentLayout, initResources, initView,
 * initOpration and initListener in that order; clicks arrive at onClick; requests can be bound
 * to the screen's lifecycle (bindToLifecycle).
 */
public abstract class BaseActivity extends RxFragmentActivity implements View.OnClickListener {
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

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
