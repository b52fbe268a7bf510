package com.evdanix.living_sdk.living;

import android.app.Activity;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Class-share screen of the old live SDK; its photo falls back on the sender's default picture
 * when loading fails (ClassLivingShareImageListener).
 */
public class ClassLivingShareActivity extends Activity {
    SimpleDraweeView living_share_photo;
}
