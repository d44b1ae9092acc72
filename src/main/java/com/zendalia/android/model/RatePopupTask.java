/*
 * Runnable that shows the rating prompt, using the wish-list like count read from preferences.
 */
package com.zendalia.android.model;

import com.zendalia.android.utility.PreferenceStore;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class RatePopupTask implements Runnable {
	final WishListAddListener listener;
	RatePopupTask(WishListAddListener l){
		listener=l;
	}


	@Override
	public void run() {
		int likeCount=PreferenceStore.getInstance().getInt("APP_RATE_POPUP_WISHLIST_COUNT");
		// Reads the presenter and activity fields of the add listener that posted this task.
		listener.presenter.showRatingPrompt(listener.activity,likeCount);

	}
}
