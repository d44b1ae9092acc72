/*
 * Handles taps on the message screen's button. When shouldReloadCards is set, it restores the
 * loading view and requests the cards again. Otherwise it ends the activity with RESULT_OK.
 */
package com.zendalia.android.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class RetryClickListener4 implements View.OnClickListener {
    final SavedCardsFragment fragment;

    RetryClickListener4(SavedCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.shouldReloadCards) {
            fragment.progress.setVisibility(View.VISIBLE);
            fragment.messageLayout.setVisibility(View.GONE);
            fragment.recycler.setVisibility(View.VISIBLE);
            fragment.loadCards();
        } else { // means cards are empty
            Intent intent = new Intent();
            intent.addFlags(0);
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
        }
    }
}
