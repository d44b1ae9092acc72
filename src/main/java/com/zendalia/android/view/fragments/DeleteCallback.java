/*
 * Reads the server's answer to one card deletion and posts a runnable to the UI thread for each
 * outcome. A parsed "deleted" flag goes to DeleteResultRunnable. An unparseable body or an HTTP
 * error goes to DeleteErrorRunnable, and a failure goes to NetworkErrorRunnable.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.model.SavedCard;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result handler for deleting one card. The card is fixed when the request is sent, and UI work is
 * posted only while the fragment is attached.
 */
@EvdezoInclude
class DeleteCallback implements ApiListener {
    final SavedCardsFragment fragment;
    final SavedCard card;

    DeleteCallback(SavedCardsFragment fragment, int position) {
        this.fragment = fragment;
        // position must be a valid index into cards at this moment, because the card object is
        // captured here before the request is sent.
        this.card = fragment.cards.get(position);
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        try {
            JSONObject json = new JSONObject(response);
            // getBoolean throws JSONException when the key is missing or is not a boolean, so that
            // reply takes the same error path as a malformed body.
            final boolean deleted = json.getBoolean("deleted");

            // A detached fragment has no activity, so the result is dropped without changing the
            // list or showing a message.
            if (fragment.getActivity() != null)
                fragment.getActivity().runOnUiThread(new DeleteResultRunnable(this, deleted));
        } catch (JSONException e) {
            if (fragment.getActivity() != null)
                fragment.getActivity().runOnUiThread(new DeleteErrorRunnable(this));
        }
    }

    @Override
    public void onHttpError(int requestCode) {
        if (fragment.getActivity() != null)
            fragment.getActivity().runOnUiThread(new DeleteErrorRunnable(this));
    }

    @Override
    public void onFailure() {
        if (fragment.getActivity() != null)
            fragment.getActivity().runOnUiThread(new NetworkErrorRunnable(this));
    }
}
