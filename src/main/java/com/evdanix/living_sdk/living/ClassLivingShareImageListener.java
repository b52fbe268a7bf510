package com.evdanix.living_sdk.living;

import android.graphics.drawable.Animatable;

import com.evdanix.living_sdk.living.util.HeadViewMap;
import com.facebook.drawee.controller.BaseControllerListener;
import duia.living.sdk.core.helper.common.FrescoHelper;

/**
 * Fresco controller listener for the share page's photo. When the image request finally fails, it
 * shows a fallback image that HeadViewMap looks up by name in the activity's living_share_photo
 * view. Every other callback only forwards to the base listener.
 */
class ClassLivingShareImageListener extends BaseControllerListener {

	/**
	 * The activity gives onFailure access to its photo view, and nameString is the key for the
	 * fallback lookup.
	 */
	final ClassLivingShareActivity activity;
	final String nameString;
	
	ClassLivingShareImageListener(ClassLivingShareActivity activity,
			String nameString) {
		this.activity = activity;
		this.nameString = nameString;
	}

	@Override
	public void onIntermediateImageFailed(String id, Throwable throwable) {
		super.onIntermediateImageFailed(id, throwable);

	}

	@Override
	public void onFailure(String id, Throwable throwable) {
		super.onFailure(id, throwable);
		// The fallback is applied only on final failure; intermediate failures leave the view as
		// it is.
		FrescoHelper.setImageUri(activity.living_share_photo, HeadViewMap.getInstence().getImage(nameString));
	}

	@Override
	public void onSubmit(String id, Object callerContext) {
		super.onSubmit(id, callerContext);
	}

	@Override
	public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
		super.onFinalImageSet(id, imageInfo, animatable);
	}

}
