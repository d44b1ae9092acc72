/*
 * Click handler for the small-fit row: sets the fragment's fitting to "Runs Small", checks the
 * small radio and unchecks the perfect and large ones.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class SmallFitClickListener implements View.OnClickListener {
	final RateProductFragment fragment;

	SmallFitClickListener(RateProductFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.fitting = "Runs Small";
		fragment.perfectRadio.setChecked(false);
		fragment.smallRadio.setChecked(true);
		fragment.largeRadio.setChecked(false);
	}
}
