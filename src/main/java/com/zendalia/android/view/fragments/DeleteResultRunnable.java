package com.zendalia.android.view.fragments;

import android.widget.Toast;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Runs on the UI thread. It drops the card only on confirmed deletion and otherwise shows a toast.
 */
@EvdezoInclude
class DeleteResultRunnable implements Runnable {
    final DeleteCallback callback;
    final boolean deleted;

    DeleteResultRunnable(DeleteCallback callback, boolean deleted) {
        this.callback = callback;
        this.deleted = deleted;
    }

    @Override
    public void run() {
        if (deleted) {
            // The card is removed by itself, not by its index: another deletion answered first
            // may have shifted it down.
            callback.fragment.cards.remove(callback.card);
            callback.fragment.adapter.notifyCardsChanged();
        } else {
            Toast.makeText(callback.fragment.getContext(), "Error! Please try again", Toast.LENGTH_LONG).show();
        }
    }
}
