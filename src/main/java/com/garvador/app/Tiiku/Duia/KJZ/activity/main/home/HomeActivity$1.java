package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import com.evdanix.puwmanager.newuserwelfare.NewUserWelfareDialogFragmennt;
import com.evdanix.puwmanager.newuserwelfare.NewUserWelfareHelper;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;

/**
 * Listener that builds the new-user welfare dialog once its title and message arrive.
 */
class HomeActivity$1 implements NewUserWelfareHelper.OnWelfareReadyListener {
	final HomeActivity homeActivity;
	HomeActivity$1(HomeActivity activity) {
		homeActivity = activity;
	}
	@Override
	public void onWelfareReady(String title, String msg) {
		homeActivity.newUserWelfareDialogFragmennt = NewUserWelfareDialogFragmennt.newInstance(title, msg);
		// The dialog is kept on the activity even when not shown. It is shown only while the
		// "isMsgShow" preference is false or unset.
		if (!ConfigPrefs.getBoolean(HomeActivity.context, "isMsgShow", false)) {
			homeActivity.newUserWelfareDialogFragmennt.show(homeActivity.getSupportFragmentManager(), "newuserWel");
		}
	}
}
