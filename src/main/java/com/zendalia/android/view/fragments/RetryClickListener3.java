package com.zendalia.android.view.fragments;

import android.view.View;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

// retry click listener
@EvdezoInclude
class RetryClickListener3 implements View.OnClickListener {

    // ********************************************** Instance variables ************************** //

    /**
     * Fragment to perform action on
     */
    final ReviewsFragment fragment;

    // ********************************************** Constructors ******************************** //

    /**
     * Constructor
     *
     * @param fragment fragment to perform action on
     */
    RetryClickListener3(ReviewsFragment fragment) {
        // A click hides the message panel and then calls loadReviews, which shows the spinner
        // again. Each retry runs the full load, and the user can retry any number of times.
        this.fragment = fragment;
    }

    // ****************************************** android.view.View.OnClickListener ****************** //

    // called when the user clicks the retry button
    @Override
    public void onClick(View v) {

        // hide error message
        fragment.rootView.findViewById(R.id.RLMessage).setVisibility(View.INVISIBLE);

        // reload reviews
        fragment.loadReviews();
    }
}
