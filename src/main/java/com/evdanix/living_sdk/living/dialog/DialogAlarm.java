package com.evdanix.living_sdk.living.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Plain dialog of the old live SDK: the subclass inflates its content into the given root and
 * then wires the views.
 */
public abstract class DialogAlarm extends Dialog {

	public DialogAlarm(Context context) {
		super(context);
	}

	public abstract View getView(ViewGroup root);

	public abstract void onViewCreated(View view);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		FrameLayout root = new FrameLayout(getContext());
		onViewCreated(getView(root));
		setContentView(root);
	}
}
