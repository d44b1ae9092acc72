/*
 * Handles the close button of the delivery details screen by passing the click to the host
 * activity's back handling, just as the Back key would.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class BackClickListener2 implements View.OnClickListener {
    final DeliveryDetailsFragment fragment;

    BackClickListener2(DeliveryDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
