/*
 * Infers the soft keyboard showing or hiding from changes in this layout's height and reports them
 * to an OnKeyBoardSwitchListener. mKeyboardHeight holds the height last reported as shown and is
 * reset to zero on hide.
 */
package com.evdanix.duiba.base_core.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evdanix.library.util.DensityUtil;
import com.tencent.mars.xlog.Log;

public class SoftKeyboardListennerRelativeLayout extends RelativeLayout {
    private OnKeyBoardSwitchListener mOnKeyBoardSwitchListener;
    private int mKeyboardHeight;

    public void setOnKeyBoardSwitchListener(
            OnKeyBoardSwitchListener onKeyBoardSwitchListener) {
        this.mOnKeyBoardSwitchListener = onKeyBoardSwitchListener;
    }

    public SoftKeyboardListennerRelativeLayout(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SoftKeyboardListennerRelativeLayout(Context context, AttributeSet attrs,
                                               int defStyle ) {
        super(context, attrs, defStyle);
    }

    public SoftKeyboardListennerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Log.d("SoftKeyboardHightRelativeLayout", "onSizeChanged w = " + w + "" + h + "" + oldw + ""
                + oldh);

        // The first layout, from 0x0, only establishes the baseline size.
        if (oldw == 0 && oldh == 0) {
            // 还没有初始化
            return;
        }

        // 校正键盘高度
        int minKeyboardHeight = DensityUtil.getScreenHeight(getContext()) / 15;

        // A shrink from 1800 to 1000 with nothing stored reports onShow(800). Growing back by
        // exactly 800 then reports onHide and clears the stored height. Once a height at or above
        // the minimum is stored, changes of any other size are ignored. The listener is called
        // without a null check, so it must be set before the first resize.
        if (oldh == 0 || mKeyboardHeight == 0 || mKeyboardHeight < minKeyboardHeight
                || Math.abs(oldh - h) == mKeyboardHeight) {
            if(h>oldh){
                Log.d("SoftKeyboardHightRelativeLayout", "");
                mKeyboardHeight = 0;
                mOnKeyBoardSwitchListener.onHide();

            }else{
                mKeyboardHeight += (oldh - h);
                Log.d("SoftKeyboardHightRelativeLayout", "" + mKeyboardHeight);
                mOnKeyBoardSwitchListener.onShow(mKeyboardHeight);
            }
        }

    }

    public interface OnKeyBoardSwitchListener {
        public void onShow(int keyboardHeight);

        public void onHide();
    }
}
