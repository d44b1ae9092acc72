/*
 * Shows a long toast asking the user to try again. DeleteCallback posts it when the deletion reply
 * cannot be parsed or the HTTP request returns an error.
 */
package com.zendalia.android.view.fragments;

import android.widget.Toast;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class DeleteErrorRunnable implements Runnable {
    final DeleteCallback callback;

    DeleteErrorRunnable(DeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.fragment.getContext(), "Error! Please try again", Toast.LENGTH_LONG).show();
    }
}
