/*
 * Fixes the setup order of each screen in onCreate. It reads data, inflates and sets the layout,
 * finds views, fills data, sets up views and then binds listeners. Each step can rely on what the
 * earlier steps prepared.
 */
package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base screen: reads its data, inflates getCreateViewLayoutId(), then finds views, fills them and
 * binds listeners, in that order.
 */
public abstract class DActivity extends RxAppCompatActivity {

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public abstract void findView(View view, Bundle savedInstanceState);

    public abstract void initDataAfterView();

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforeView();
        // The inflate has no parent, so the layout's root is inflated without any parent's layout
        // params and is then set as the content view.
        View view = getLayoutInflater().inflate(getCreateViewLayoutId(), null);
        setContentView(view);
        // Views are found before initDataAfterView, so that step can already write into them.
        findView(view, savedInstanceState);
        initDataAfterView();
        initView(view, savedInstanceState);
        initListener();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T FBIA(int id) {
        // The cast is not checked here; a wrong type fails with ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
    }
}
