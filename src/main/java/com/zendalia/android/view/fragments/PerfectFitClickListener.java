/*
 * Click handler for the perfect-fit row: sets the fragment's fitting to "Perfect fit", checks the
 * perfect radio and unchecks the small and large radios.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class PerfectFitClickListener implements View.OnClickListener {
	final RateProductFragment fragment;

	PerfectFitClickListener(RateProductFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.fitting = "Perfect fit";
		fragment.perfectRadio.setChecked(true);
		fragment.smallRadio.setChecked(false);
		fragment.largeRadio.setChecked(false);
	}
}
