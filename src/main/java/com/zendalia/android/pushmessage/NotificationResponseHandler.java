/*
 * Handles the server's reply to a notification pull. It parses the body as JSON and passes each
 * object in its "notifications" array to PullNotificationService for display. It then stores the
 * current time under LAST_PULLED_TIME in PreferenceStore, but only when every step succeeds; HTTP
 * errors and failures leave that time unchanged.
 */
package com.zendalia.android.pushmessage;

import android.util.Log;

import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import org.json.JSONArray;
import org.json.JSONObject;

@EvdezoInclude
class NotificationResponseHandler implements ApiListener {
    final PullNotificationService service;

    NotificationResponseHandler(PullNotificationService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        try {
            JSONObject responseObject = new JSONObject(response);
            JSONArray arrNotification = responseObject.getJSONArray("notifications");
            Log.d("PullNotificationService", "New notifications " + arrNotification.length());
            if (arrNotification.length() > 0) {
                JSONObject dataObj = null;
                for (int i = 0; i < arrNotification.length(); i++) {
                    dataObj = arrNotification.getJSONObject(i);
                    service.showPulledNotification(dataObj, service.getApplicationContext());
                }
            }
            // Remember when notifications were last pulled
            PreferenceStore.getInstance().putObject("LAST_PULLED_TIME", System.currentTimeMillis());
        } catch (Exception ex) {
            // Bad JSON or a missing array ends up here. Notifications handled before the failing
            // element stay shown, but the pull time is not saved.
            ex.printStackTrace();
        }
    }

    @Override
    public void onHttpError(int errorCode) {


    }

    @Override
    public void onFailure() {


    }

}
