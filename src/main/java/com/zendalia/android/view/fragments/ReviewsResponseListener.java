package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.model.Review;
import com.zendalia.android.utility.net.ApiListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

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
            // Parsed here, off the UI thread. ReviewsLoadedRunnable puts the reviews in the list
            // on the UI thread, so a response that is not a JSON array leaves the earlier ones.
            ArrayList<Review> loaded = new ResponseParser().parseReviews(new JSONArray(response));

            // update UI
            if ( fragment.getActivity() != null ) {
                // A detached fragment has no activity to post to, so the UI update is dropped.
                fragment.getActivity().runOnUiThread(new ReviewsLoadedRunnable(this, loaded));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unreadable response shows the retry panel, as an HTTP error does.
            if ( fragment.getActivity() != null ) {
                fragment.getActivity().runOnUiThread(new ErrorCodeRunnable(this));
            }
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
