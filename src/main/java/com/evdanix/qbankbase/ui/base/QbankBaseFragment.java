package com.evdanix.qbankbase.ui.base;

import android.app.Activity;
import android.content.Context;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of the question-bank fragments: a lifecycle provider for requests, with the context and
 * activity it is attached to.
 */
public class QbankBaseFragment extends RxFragment implements BaseView {

    protected Context mContext;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }
}
