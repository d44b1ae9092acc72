/*
 * Receives the main-menu API response for a SubcategoryFragment, parses it into shared model state
 * through ResponseParser, then hands the UI refresh to MainMenuUpdateRunnable on the activity's UI
 * thread. Non-success statuses, HTTP errors, failures and malformed JSON change nothing here.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import org.json.JSONArray;
import org.json.JSONException;

import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

@EvdezoInclude
class MainMenuCallback implements ApiListener {
    final SubcategoryFragment fragment;
    MainMenuCallback(SubcategoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(String response, String code, int status) {
        if(status == ApiClient.successCode){
            try {
                // Parse response as main menu
                JSONArray menuObj = new JSONArray(response);
                new ResponseParser().parseMenu(menuObj);
                // The fragment may have been detached while the request ran; without an activity
                // there is no UI thread to post to, so the refresh is dropped.
                if(fragment.getActivity() !=null){
                    fragment.getActivity().runOnUiThread(new MainMenuUpdateRunnable(this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onHttpError(int responseCode) {
    }
    @Override
    public void onFailure() {
    }
}
