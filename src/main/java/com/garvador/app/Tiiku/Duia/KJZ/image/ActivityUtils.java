/*
 * Static navigation helpers that add a fragment to a container and start an activity by class,
 * either keeping or finishing the caller. A further helper launches an implicit VIEW intent whose
 * URI is built from a scheme, the package name and a target name, and it only fires when some
 * activity can handle that intent.
 */
package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class ActivityUtils {


	/**
	 * 添加Fragment;
	 * @param fragmentManager
	 * @param fragment
	 * @param frameId
	 */
	public static void addFragment(@NonNull FragmentManager fragmentManager,
			@NonNull Fragment fragment, int frameId) {

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(frameId, fragment);
		// commit schedules the transaction rather than running it at once, and it throws if it is
		// called after the host has saved its state.
		transaction.commit();
	}
	
	/**
	 * 开启新的页面并且销毁当前页面
	 * @param currentActivity
	 * @param targetActivity
	 */
	public static void startActivityAndFinish(Activity currentActivity, Class<?> targetActivity) {
		final Intent intent = new Intent(currentActivity, targetActivity);
		currentActivity.startActivity(intent);
		// finish comes after startActivity, so the new page has already been requested before the
		// current one is torn down.
		currentActivity.finish();
	}
	
	/**
	 * 开启新的页面
	 * @param currentActivity
	 * @param targetActivity
	 */
	public static void startActivity(Activity currentActivity, Class<?> targetActivity) {
		final Intent intent = new Intent(currentActivity, targetActivity);
		currentActivity.startActivity(intent);
	}

	public static void startSchemeActivity(Context mActivity, String scheme,String launchClass,String beanKey,Bundle bundle,String handicapId, String positionId) {
		PackageManager packageManager = mActivity.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme+"://"
				+ mActivity.getPackageName()+"."+launchClass));
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK is required when the Context passed in is not an Activity, for example the
		// application.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Only for the login target does the bundle get sku, scene and position entries, so bundle
		// must be non-null on that path; launchClass must be non-null on every path.
		if(launchClass.equals("login")){
			bundle.putInt("sku", UserSessionHelper.getSkuIdOrNone());
			bundle.putString("scene",handicapId);
			bundle.putString("position",positionId);
		}
		intent.putExtra(beanKey,bundle);
		List<ResolveInfo> activities = packageManager.queryIntentActivities(
				intent, 0);
		// The intent is started only if at least one activity resolves it, which avoids
		// ActivityNotFoundException; when none does, the call silently does nothing.
		boolean isIntentSafe = activities.size() > 0;

		if (isIntentSafe) {
			mActivity.startActivity(intent);
		}
	}

}
