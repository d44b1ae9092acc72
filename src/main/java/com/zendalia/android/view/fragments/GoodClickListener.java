/*
 * Click handler for the Good quality row: sets the fragment's quality to "Good" and checks only
 * the Good radio of the three quality radios.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class GoodClickListener implements View.OnClickListener {
	final RateProductFragment fragment;

	GoodClickListener(RateProductFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.quality = "Good";
		fragment.greatRadio.setChecked(false);
		fragment.goodRadio.setChecked(true);
		fragment.averageRadio.setChecked(false);
	}
}
