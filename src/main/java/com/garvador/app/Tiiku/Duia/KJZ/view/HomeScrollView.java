package com.garvador.app.Tiiku.Duia.KJZ.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of the home tabs.
 */
public class HomeScrollView extends ScrollView {
    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
