package com.zendalia.android.view.fragments;

import com.zendalia.android.model.Review;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

// threaded response processor
@EvdezoInclude
class ReviewsLoadedRunnable implements Runnable {

    // ************************************* Instance variables ************************* //

    /**
     * Listener to run
     */
    final ReviewsResponseListener listener;

    /**
     * Reviews parsed from the response
     */
    final ArrayList<Review> loaded;

    // ************************************* Constructors ******************************** //

    /**
     * Constructor
     *
     * @param listener listener to run
     * @param loaded   reviews parsed from the response
     */
    ReviewsLoadedRunnable(ReviewsResponseListener listener, ArrayList<Review> loaded) {
        this.listener = listener;
        this.loaded = loaded;
    }

    // *********************** java.lang.Runnable **************************************** //

    // update UI
    @Override
    public void run() {

        // Replacing rather than appending makes a reload show only the new reviews. The list
        // changes here, on the UI thread, just before the adapter is told.
        listener.fragment.reviews.clear();
        listener.fragment.reviews.addAll(loaded);
        // update adapter and dismiss spinner
        listener.fragment.adapter.notifyDataSetChanged();
        ProgressDialogFragment.getInstance().dismiss();
    }
}
