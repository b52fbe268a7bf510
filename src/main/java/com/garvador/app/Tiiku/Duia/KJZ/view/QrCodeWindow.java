package com.garvador.app.Tiiku.Duia.KJZ.view;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Pop-up that shows a QR code image over the activity.
 */
public class QrCodeWindow extends PopupWindow {
    public QrCodeWindow(Activity activity) {
        super(new ImageView(activity), -2, -2, true);
    }
}
