/*
 * Handles the result of the rate-us dialog. It stores the rating, then sends high raters to the
 * store listing and thanks the rest with a toast.
 */
package com.zendalia.android.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.view.fragments.RateUsListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class RatingListener implements RateUsListener {

	final Activity activity;
	final LikeHelper presenter;
	RatingListener(LikeHelper p, Activity activity2) {
		presenter=p;
		this.activity=activity2;
	}

	@Override
	public void onRate(int rating) {
		// The shared preference store is initialized with this activity before the rating is
		// written.
		PreferenceStore.getInstance().initialize(activity);
		PreferenceStore.getInstance().putInt("APP_RATED", rating);
		// A rating of 4 or 5 opens the store page; 1 to 3 shows the toast instead.
		if (rating > 3) {
			activity.startActivity(new Intent(
					Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.example.android")
					));
		} else {
			Toast.makeText(activity, "Thank you for your rating. We are trying to improve", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCancel() {
	}

}
