/*
 * Shows an ad picture in a dialog. Tapping it copies typeContent to the clipboard, shows a toast,
 * opens WeChat when a launch intent exists and closes the dialog. setImageContent must be called
 * before the dialog is shown, since onCreateDialog reads the fields it sets.
 */
package com.garvador.app.Tiiku.Duia.KJZ.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.image.ImageViewUtils;

/**
 * An advertisement leading to WeChat: shows its picture; a tap on it copies the WeChat id
 * (typeContent) to the clipboard and opens WeChat when it is installed.
 */
public class JumpWxLPDialog extends DialogFragment {
    private String title;
    private String image;
    private String typeContent;
    private int id;

    public void setImageContent(String title, String image, String typeContent, int id) {
        this.title = title;
        this.image = image;
        this.typeContent = typeContent;
        this.id = id;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();
        ImageView picture = new ImageView(context);
        // Lets the image keep its aspect ratio when it is scaled to fit the dialog.
        picture.setAdjustViewBounds(true);
        Glide.with(context).load(ImageViewUtils.toUri(image)).into(picture);
        picture.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("wx", typeContent));
            Toast.makeText(context, R.string.shell_wx_copied, Toast.LENGTH_SHORT).show();
            // getLaunchIntentForPackage gives null when the package is not installed or has no
            // launcher activity; then only the copy and the toast happen.
            Intent wechat = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if (wechat != null) {
                startActivity(wechat);
            }
            // Runs whether or not WeChat was opened.
            dismiss();
        });
        return new AlertDialog.Builder(context).setTitle(title).setView(picture).create();
    }
}
