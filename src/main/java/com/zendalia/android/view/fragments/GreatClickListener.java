/*
 * Click handler for the Great quality row: sets the fragment's quality to "Great" and checks only
 * the Great radio of the three quality radios.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class GreatClickListener implements View.OnClickListener {
	final RateProductFragment fragment;

	GreatClickListener(RateProductFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.quality = "Great";
		fragment.greatRadio.setChecked(true);
		fragment.goodRadio.setChecked(false);
		fragment.averageRadio.setChecked(false);
	}
}
