/*
 * Callback for removing a product from the wish list. Success logs a tracking event, and failure
 * or an HTTP error clears the product's in-progress flag.
 */
package com.zendalia.android.model;

import android.app.Activity;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class WishListRemoveListener implements ApiListener{
	final Product wishList;
	final Activity activity;
	final LikeHelper presenter;

	WishListRemoveListener(LikeHelper presenter2, Activity activity2, Product item) {
		activity=activity2;
		wishList = item;
		this.presenter=presenter2;
	}

	@Override
	public void onSuccess(String response, String code, int status) {
		// Uses the value 2 for removals, versus 1 in the add listener, and shows no rating prompt.
		EventTracker.trackEvent(activity, "Wish List", "Removed", wishList.getName() + " : " + wishList.getCode(), 2);
	}

	@Override
	public void onFailure() {
		// Only the failure paths reset the flag.
		wishList.setWishListInProgress(false);
	}

	@Override
	public void onHttpError(int code) {
		wishList.setWishListInProgress(false);
	}
}
