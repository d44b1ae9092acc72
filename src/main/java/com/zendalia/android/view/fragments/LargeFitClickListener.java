/*
 * Click handler for the large-fit row: sets the fragment's fitting to "Runs Large", checks the
 * large radio and unchecks the perfect and small ones.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class LargeFitClickListener implements View.OnClickListener {
	final RateProductFragment fragment;

	LargeFitClickListener(RateProductFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.fitting = "Runs Large";
		fragment.perfectRadio.setChecked(false);
		fragment.smallRadio.setChecked(false);
		fragment.largeRadio.setChecked(true);
	}
}
