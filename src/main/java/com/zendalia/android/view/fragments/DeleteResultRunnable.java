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
            // remove(int) removes by index, and later entries shift down. For example, removing
            // index 1 from three cards moves the old index 2 to index 1.
            callback.fragment.cards.remove(callback.position);
            callback.fragment.adapter.notifyCardsChanged();
        } else {
            Toast.makeText(callback.fragment.getContext(), "Error! Please try again", Toast.LENGTH_LONG).show();
        }
    }
}
