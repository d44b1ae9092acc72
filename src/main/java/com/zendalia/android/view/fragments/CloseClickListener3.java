package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

// close click listener // back to previous screen
@EvdezoInclude
class CloseClickListener3 implements View.OnClickListener {

// ************************************************ Instance variables ************************ //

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
    CloseClickListener3(ReviewsFragment fragment) {
        this.fragment = fragment;
    }

// ****************************************** android.view.View.OnClickListener ****************** //

    // back to previous screen when user clicks the close button
    @Override
    public void onClick(View v) {
        // Closing goes through the activity's back handling, so it behaves like the back key. The
        // fragment must be attached here, because getActivity() returns null once it is detached.
        fragment.getActivity().onBackPressed();
    }
}
