package com.garvador.app.Tiiku.Duia.KJZ.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view of list rows whose lines are justified.
 */
public class JusttifyTextView extends TextView {
    public JusttifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            setJustificationMode(1);
        }
    }
}
