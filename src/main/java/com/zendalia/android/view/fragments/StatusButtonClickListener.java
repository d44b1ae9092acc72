/*
 * Handles the action button on TransactionStatusFragment: after a success it returns to
 * HomeActivity, otherwise it finishes the current activity, chosen by the fragment's showSuccess
 * flag.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.view.activities.HomeActivity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class StatusButtonClickListener implements View.OnClickListener {
    final TransactionStatusFragment fragment;
    StatusButtonClickListener(TransactionStatusFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        if(fragment.getActivity()!=null){
            if(fragment.showSuccess) {
                // Home activity
                Intent intent = new Intent(fragment.getActivity(), HomeActivity.class);
                // CLEAR_TOP pops any activities above an existing HomeActivity and SINGLE_TOP
                // reuses that instance instead of creating a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                fragment.startActivity(intent);
            }else{
                // Close the screen
                fragment.getActivity().finish();
            }
        }
    }
}
