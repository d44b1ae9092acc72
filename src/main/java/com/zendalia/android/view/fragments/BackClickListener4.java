/*
 * Click handler for the close button: it passes the click to the hosting activity's back-press
 * handling, which decides how this payment step is left.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class BackClickListener4 implements View.OnClickListener {
    final PaymentOptionsFragment fragment;

    BackClickListener4(PaymentOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
