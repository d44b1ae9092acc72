/*
 * Callback for a request that removes a cart item from the wish list. Success logs a tracking
 * event, while failure or an HTTP error clears the item's in-progress flag.
 */
package com.zendalia.android.model;

import android.app.Activity;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class CartRemoveListener implements ApiListener{
	final CartItem cart;
	final LikeHelper presenter;
	final Activity activity;
	CartRemoveListener(LikeHelper presenter, Activity activity2, CartItem cart){
		this.presenter=presenter;
		this.activity=activity2;
		this.cart=cart;
	}
	@Override
	public void onSuccess(String response, String code, int status) {
		// Uses the same category as adds, but with the action "Removed from cart" and a value of 2
		// instead of 1.
		EventTracker.trackEvent(activity, "Wish List", "Removed from cart", cart.getName() + " : " + cart.getCode(), 2);
	}

	@Override
	public void onFailure() {		
		// The flag is reset on both failure paths, so the item can be toggled again.
		cart.setWishListInProgress(false);
	}

	@Override
	public void onHttpError(int code) {
		cart.setWishListInProgress(false);
	}

}
