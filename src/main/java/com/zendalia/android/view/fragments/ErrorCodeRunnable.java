package com.zendalia.android.view.fragments;

import android.view.View;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

// threaded response processor
@EvdezoInclude
class ErrorCodeRunnable implements Runnable {

   // ************************************* Instance variables ************************* //

   /**
    * Listener to run
    */
   final ReviewsResponseListener    listener;

// ************************************* Constructors ******************************** //

    /**
     * Constructor
     *
     * @param listener listener to run
     */
    ErrorCodeRunnable(ReviewsResponseListener listener) {
        this.listener = listener;
    }

// *********************** java.lang.Runnable **************************************** //

   // update UI
   @Override
   public void run() {

      // dismiss spinner and display reload button
      ProgressDialogFragment.getInstance().dismiss();
      // Shows the panel that holds the retry button, and RetryClickListener3 hides it again before
      // reloading. The fragment's rootView must still exist when this runs.
      listener.fragment.rootView.findViewById(R.id.RLMessage).setVisibility(View.VISIBLE);
   }
}
