/*
 * Runs on the UI thread after LoadCardsCallback has rewritten the card list. It shows either an
 * empty-state message with the retry button hidden, or the list itself.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class UpdateCardsViewRunnable implements Runnable {
    final LoadCardsCallback callback;

    UpdateCardsViewRunnable(LoadCardsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // For an empty list, shouldReloadCards is cleared, so the retry listener would finish the
        // activity rather than load again. messageImage is made INVISIBLE, so it still takes its
        // layout space.
        if (callback.fragment.cards.size() == 0) {
            callback.fragment.progress.setVisibility(View.GONE);
            callback.fragment.recycler.setVisibility(View.GONE);
            callback.fragment.messageImage.setVisibility(View.INVISIBLE);
            callback.fragment.messageText.setVisibility(View.VISIBLE);
            callback.fragment.messageText.setText("No cards saved. "
                    + "Do shopping and save cards for next purchase");
            callback.fragment.messageActionText.setText("Start shopping");
            callback.fragment.retryButton.setVisibility(View.GONE);

            callback.fragment.messageLayout.setVisibility(View.VISIBLE);

            callback.fragment.shouldReloadCards = false;

        } else {
            callback.fragment.progress.setVisibility(View.GONE);
            // The list changed before this runnable was posted, so the adapter is told here. Any
            // message left from an earlier error is hidden.
            callback.fragment.adapter.notifyCardsChanged();

            callback.fragment.messageLayout.setVisibility(View.GONE);
            callback.fragment.recycler.setVisibility(View.VISIBLE);
        }
    }
}
