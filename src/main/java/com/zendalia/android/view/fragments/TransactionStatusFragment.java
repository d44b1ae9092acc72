/*
 * Shows the result of a transaction: setContent must be called before the view is created to
 * supply title, subtitle and the success flag. On success it shows the OK icon, resets the cart
 * count and may schedule a rating prompt; on failure the icon is hidden. The action button is
 * handled by StatusButtonClickListener, which also reads showSuccess.
 */
package com.zendalia.android.view.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.utility.CartCounter;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.PreferenceStore;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
/**
 * Typical Success view
 */
public class TransactionStatusFragment extends Fragment {

    // Layout elements
    private View rootView;
    private ImageView statusIcon;
    private TextView titleText,subtitleText,actionButton;

    // Text for title and subtitle
    private String titleMessage = null, subtitleMessage = null;

    // Whether the transaction succeeded
    boolean showSuccess = true;

    // Set the success text
    public void setContent(String mesg1, String mesg2, boolean showSuccess){
        // Only stores the values; the views are not touched, so calling this after onCreateView
        // has no visible effect until the view is rebuilt.
        titleMessage = mesg1;
        subtitleMessage = mesg2;
        this.showSuccess = showSuccess;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_transactionstatus, container, false);

        // Track screen view
        EventTracker.trackScreen(getActivity(),"Transaction Status Screen");

        // Views
        statusIcon = (ImageView) rootView.findViewById(R.id.img);
        titleText = (TextView) rootView.findViewById(R.id.tvMain);
        subtitleText = (TextView) rootView.findViewById(R.id.tvSub);
        actionButton = (TextView) rootView.findViewById(R.id.btn);

        // Set the text
        if(titleMessage != null){
            // A null message leaves the layout's own text in place.
            titleText.setText(titleMessage);
        }
        // Set the text
        if(subtitleMessage != null){
            subtitleText.setText(subtitleMessage);
        }

        // Change the icon if its success
        if(showSuccess) {
            Glide.with(getContext())
                    .load(Integer.valueOf(R.drawable.hand_ok))
                    .into(statusIcon);

            // Reset cart count
            CartCounter.setCartCount(0);
        }else{
            statusIcon.setVisibility(View.GONE);
        }

        // Add listener for button click
        actionButton.setOnClickListener(new StatusButtonClickListener(this));

        // Show the rating prompt to user
        showRatingPrompt(getActivity());

        return rootView;
    }

    public void showRatingPrompt(final Activity activity){
        // The prompt is scheduled only while the stored APP_RATED value is below 5 and the
        // transaction succeeded; for example a stored 4 schedules it, while 5 or more never does.
        if(PreferenceStore.getInstance().getInt("APP_RATED") < 5 && showSuccess) {
            // A Handler on the calling thread runs RatingPromptRunnable one second later, using
            // the activity captured when the view was created.
            new Handler().postDelayed(new RatingPromptRunnable(this, activity), 1000);
        }
    }

}
