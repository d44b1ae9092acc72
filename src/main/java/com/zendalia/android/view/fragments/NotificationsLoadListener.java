/*
 * Handles the result of the notifications request. On success it parses the body's "notifications"
 * array through ResponseParser into the fragment, then posts NotificationsUiUpdater to the UI
 * thread. A JSON error, an HTTP error and a network failure all end in fragment.showLoadError.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.net.ApiListener;

@EvdezoInclude
class NotificationsLoadListener implements ApiListener {

  final NotificationsFragment fragment;

  NotificationsLoadListener(NotificationsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(String response, String code, int status) {

    try {
      JSONObject json = new JSONObject(response);
      JSONArray notificationsArray = json.getJSONArray("notifications");
      ResponseParser parser = new ResponseParser();
      // The list is stored before the update is posted, because NotificationsUiUpdater reads it
      // from the fragment. If the activity is gone, the list stays cached but is not shown.
      fragment.notifications = parser.parseNotifications(notificationsArray);

      // Update the UI
      if (fragment.getActivity() != null) {
        fragment.getActivity().runOnUiThread(new NotificationsUiUpdater(this));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      fragment.showLoadError();
    }
  }

  @Override
  public void onHttpError(int httpResult) {
    fragment.showLoadError();
  }

  @Override
  public void onFailure() {
    fragment.showLoadError();
  }
}
