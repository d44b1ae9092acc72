/*
 * Runnable that dismisses the progress dialog, marks the notification that launched the app as
 * read when the caller intent names one, and then replaces the launcher with HomeActivity, passing
 * along any deep link so the home screen can route to it.
 */
package com.zendalia.android.view.activities;

import android.content.Intent;
import android.net.Uri;

import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.view.fragments.ProgressDialogFragment;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import org.json.JSONObject;

@EvdezoInclude
class LauncherContinueTask implements Runnable {
    final LoginSuccessCallback outer;

    LauncherContinueTask(LoginSuccessCallback callback) {
        outer = callback;
    }

    @Override
    public void run() {
        ProgressDialogFragment.getInstance().dismiss();

        Intent callerIntent = LauncherActivity.getActivity(outer.activity).getIntent();
        String action = callerIntent.getAction();
        String data = callerIntent.getDataString();

        // The read request has an empty JSON body and a null third argument to post; the hasExtra
        // check makes the default of 1 unused, and for example NOTIF_ID 42 puts 42 into the path.
        if (callerIntent.hasExtra("NOTIF_ID")) {
            ApiClient client = new ApiClient(LauncherActivity.getActivity(outer.activity));
            client.post(Uri.parse("https://api.storefront.example/user_notifications/" + callerIntent.getIntExtra("NOTIF_ID", 1) + "/mark_as_read"), new JSONObject(), null);
        }

        Intent homeIntent = new Intent(LauncherActivity.getActivity(outer.activity), HomeActivity.class);

        if((Intent.ACTION_VIEW.equals(action) && data != null) || LauncherActivity.getDeepLinkUri(outer.activity) != null) {
            try {
                Uri deeplinkUri = callerIntent.getData();
                // A deep link URI held by LauncherActivity wins over the caller intent's own data.
                homeIntent.putExtra("DATA_URI", LauncherActivity.getDeepLinkUri(outer.activity) != null ? LauncherActivity.getDeepLinkUri(outer.activity) : deeplinkUri);
                homeIntent.putExtra("DEEPLINKED", true);
            } catch (Exception ex) {
                homeIntent.putExtra("DEEPLINKED", false);
            }
        } else homeIntent.putExtra("DEEPLINKED", false);

        outer.activity.startActivity(homeIntent);
        outer.activity.finish();
    }
}
