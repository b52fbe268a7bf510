/*
 * newInstance packs the picture path and the xiaoNeng text into the arguments. onCreateView builds
 * a square picture, resolves its path against the host saved under puwManagerApiEnv, and dismisses
 * the dialog on tap.
 */
package com.evdanix.puwmanager.newuserwelfare;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.library.util.SharedPreferencesUtil;
import com.evdanix.puwmanager.NewUserWelfareApi;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * New-user welfare popup: shows the welfare picture (a tap closes it) and records that it was shown.
 */
public class NewUserWelfareDialogFragmennt extends DialogFragment {
    public static final String FRAGMENT_TAG = "NewUserWelfareDialogFragmennt";

    public static NewUserWelfareDialogFragmennt newInstance(String picUrl, String xiaoNeng) {
        Bundle args = new Bundle();
        args.putString("picUrl", picUrl);
        args.putString("xiaoNeng", xiaoNeng);
        NewUserWelfareDialogFragmennt fragment = new NewUserWelfareDialogFragmennt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimpleDraweeView picture = new SimpleDraweeView(inflater.getContext());
        // A ratio of 1 makes the height follow the width.
        picture.setAspectRatio(1f);
        // A missing value gives the empty string, which getBaseUrl maps to the release host.
        String apiEnv = SharedPreferencesUtil.getString(getContext(), "puwManagerApiEnv", "");
        picture.setImageURI(NewUserWelfareApi.getImageUrl(getContext(), getArguments().getString("picUrl"), apiEnv));
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The flag is written each time the view is built, before the user has seen or tapped the
        // picture, so a recreated dialog writes it again.
        SharedPreferencesUtil.putBoolean(getContext(), "newUserWelfareDialogFragmenntShowed", true);
        return picture;
    }
}
