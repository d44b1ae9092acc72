package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.net.ApiListener;

import org.json.JSONArray;
import org.json.JSONException;

// reviews response listener
@EvdezoInclude
class ReviewsResponseListener implements ApiListener {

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
    ReviewsResponseListener(ReviewsFragment fragment) {
        this.fragment = fragment;
    }

    // ------------------------------------------- ApiListener methods ---------------------- //

    // response returned - parse reviews and update UI
    @Override
    public void onSuccess(String response, String code, int status) {

        try {
            // Clearing first makes a reload replace the earlier reviews rather than append to
            // them.
            fragment.reviews.clear();
            // If response is not a JSON array, the exception is thrown after the clear, so the list
            // is left empty.
            fragment.reviews.addAll(new ResponseParser().parseReviews(new JSONArray(response)));

            // update UI
            if ( fragment.getActivity() != null ) {
                // A detached fragment has no activity to post to, so the UI update is dropped even
                // though the list was already refilled.
                fragment.getActivity().runOnUiThread(new ReviewsLoadedRunnable(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // error from server
    @Override
    public void onHttpError(int error) {

        // update UI
        if ( fragment.getActivity() != null ) {
            // The error code is not used. Every HTTP error leads to the same retry panel.
            fragment.getActivity().runOnUiThread(new ErrorCodeRunnable(this));
        }
    }

    // response failed
    @Override
    public void onFailure() {

        // update UI
        if ( fragment.getActivity() != null ) {
            fragment.getActivity().runOnUiThread(new FailureRunnable(this));
        }
    }
}
