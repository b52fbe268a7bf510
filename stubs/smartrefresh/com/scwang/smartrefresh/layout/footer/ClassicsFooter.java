/*
 * Stand-in for SmartRefreshLayout's ClassicsFooter (not served): the footer's text line. The
 * course list calls its boolean setter under the shrunk name a(boolean); read here as the
 * "no more data" switch, which changes the text shown.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("上拉加载更多");
    }

    public boolean a(boolean noMoreData) {
        setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        return true;
    }
}
