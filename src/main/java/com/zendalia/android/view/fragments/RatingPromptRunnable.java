package com.zendalia.android.view.fragments;

import android.app.Activity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import com.zendalia.android.utility.PreferenceStore;

/**
 * Posted with a delay by TransactionStatusFragment.showRatingPrompt; shows the rate-us dialog on
 * the given activity, attaches a RateAppListener that holds this runnable, and records when the
 * prompt was shown.
 */
@EvdezoInclude class RatingPromptRunnable implements Runnable {
    final TransactionStatusFragment fragment;
    final Activity activity;
    RatingPromptRunnable(TransactionStatusFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }
    @Override
    public void run() {
        // Show popup if activity ref is active
        if(activity!=null) {
            RateUsDialogFragment droFragment = RateUsDialogFragment.getInstance();
            RateUsDialogFragment.show(activity);
            droFragment.setListener(new RateAppListener(this));

            // Update the last shown time
            PreferenceStore.getInstance().putObject("RATING_POPUP_LAST_SHOWN_TIME",
                    Long.valueOf(System.currentTimeMillis()));
        }
    }
}
