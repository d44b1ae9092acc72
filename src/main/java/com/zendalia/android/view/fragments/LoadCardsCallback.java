/*
 * Takes the saved-cards reply, replaces the fragment's card list with the parsed cards and posts
 * UpdateCardsViewRunnable to redraw. Parse errors, HTTP errors and failures all end in
 * showLoadError instead.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
class LoadCardsCallback implements ApiListener {
    final SavedCardsFragment fragment;

    LoadCardsCallback(SavedCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {

        try {
            JSONObject json = new JSONObject(response);
            // A body without a "cards" key leaves the existing list as it was, but the view is
            // still refreshed below.
            if (json.has("cards")) {
                // The shared list is rewritten here, before the UI runnable is posted, and the
                // adapter is notified only inside that runnable.
                fragment.cards.clear();
                fragment.cards.addAll(new ResponseParser().parseSavedCards(json.getJSONArray("cards")));
            }

            if (fragment.getActivity() != null)
                fragment.getActivity().runOnUiThread(new UpdateCardsViewRunnable(this));

        } catch (JSONException e) {
            e.printStackTrace();
            fragment.showLoadError();
        }
    }

    @Override
    public void onHttpError(int requestCode) {
        fragment.showLoadError();
    }

    @Override
    public void onFailure() {
        fragment.showLoadError();
    }
}
