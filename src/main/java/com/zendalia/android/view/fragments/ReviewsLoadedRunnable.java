package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

// threaded response processor
@EvdezoInclude
class ReviewsLoadedRunnable implements Runnable {

    // ************************************* Instance variables ************************* //

    /**
     * Listener to run
     */
    final ReviewsResponseListener listener;

    // ************************************* Constructors ******************************** //

    /**
     * Constructor
     *
     * @param listener listener to run
     */
    ReviewsLoadedRunnable(ReviewsResponseListener listener) {
        this.listener = listener;
    }

    // *********************** java.lang.Runnable **************************************** //

    // update UI
    @Override
    public void run() {

        // update adapter and dismiss spinner
        listener.fragment.adapter.notifyDataSetChanged();
        // The list was refilled before this runnable was posted. Only the adapter notify and the
        // spinner dismiss run here, on the UI thread.
        ProgressDialogFragment.getInstance().dismiss();
    }
}
