/*
 * Passes the position reported by the adapter's count callback straight to the fragment's
 * deleteCard, so each report becomes a delete request for that card.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.callbacks.CountListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class CardDeleteListener implements CountListener {
    final SavedCardsFragment fragment;

    CardDeleteListener(SavedCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(int position) {
        fragment.deleteCard(position);
    }
}
