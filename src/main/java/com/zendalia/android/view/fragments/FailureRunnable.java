package com.zendalia.android.view.fragments;

import android.view.View;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

// threaded failure response processor
@EvdezoInclude
class FailureRunnable implements Runnable {

// *********************************** Instance variables ************************ //

    /**
     * Listener to run
     */
    final ReviewsResponseListener    listener;

// **************************************** Constructors ************************* //

    /**
     * Constructor
     *
     * @param listener listener to run
     */
    FailureRunnable(ReviewsResponseListener listener) {
        this.listener = listener;
    }

// *********************************** Runnable ********************************** //

    // update UI
    @Override
    public void run() {

        // dismiss spinner and display reload button
        ProgressDialogFragment.getInstance().dismiss();
        // A network failure ends the same way as an HTTP error: the spinner is dismissed and the
        // retry panel is shown.
        listener.fragment.rootView.findViewById(R.id.RLMessage).setVisibility(View.VISIBLE);
    }
}
