/*
 * Callback for adding a product to the wish list. Success logs a tracking event and then queues
 * the rating prompt on the UI thread; failure or an HTTP error clears the product's in-progress
 * flag.
 */
package com.zendalia.android.model;

import android.app.Activity;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class WishListAddListener implements ApiListener{
	final Product wishList;
	final Activity activity;
	/**
	 * RatePopupTask reads this field and the activity field directly, so both must stay visible in
	 * the package.
	 */
	final LikeHelper presenter;

	WishListAddListener(LikeHelper presenter, Activity activity, Product item) {
		this.presenter=presenter;
		this.activity=activity;
		this.wishList = item;
	}

	@Override
	public void onSuccess(String response, String code, int status) {
		EventTracker.trackEvent(activity, "Wish List", "Added", wishList.getName() + " : " + wishList.getCode(), 1);
		// Without an activity there is no UI thread to post to, so no prompt is shown.
		if(activity!=null){
			activity.runOnUiThread(new RatePopupTask(this));
		}
	}

	@Override
	public void onFailure() {
		wishList.setWishListInProgress(false);
	}

	@Override
	public void onHttpError(int code) {
		wishList.setWishListInProgress(false);
	}
}
