/*
 * Handles the close button on PaymentFragment by pressing back on the host activity, relying on
 * the fragment still being attached when the click arrives.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class CloseClickListener2 implements View.OnClickListener{
    CloseClickListener2(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    final PaymentFragment fragment;
    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
