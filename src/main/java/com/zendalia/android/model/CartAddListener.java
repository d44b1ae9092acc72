/*
 * Callback for a request that adds a cart item to the wish list. Success logs a tracking event,
 * while failure or an HTTP error clears the item's in-progress flag so it can be tried again.
 */
package com.zendalia.android.model;

import android.app.Activity;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class CartAddListener implements ApiListener{
	final CartItem cart;
	final LikeHelper presenter;
	final Activity activity;
	CartAddListener(LikeHelper presenter, Activity activity2, CartItem cart){
		this.presenter=presenter;
		this.activity=activity2;
		this.cart=cart;
	}
	@Override
	public void onSuccess(String response, String code, int status) {
		// The label joins name and code, e.g. "Shirt : S12"; the last argument is 1 for adds,
		// while removals pass 2.
		EventTracker.trackEvent(activity, "Wish List", "Added from cart", cart.getName() + " : " + cart.getCode(), 1);
	}

	@Override
	public void onFailure() {		
		// Only the failure paths reset the flag; success leaves it as it is.
		cart.setWishListInProgress(false);
	}

	@Override
	public void onHttpError(int code) {
		cart.setWishListInProgress(false);
	}
}
