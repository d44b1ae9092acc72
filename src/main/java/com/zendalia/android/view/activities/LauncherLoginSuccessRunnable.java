/*
 * Finishes a successful login on the UI thread, posted by LauncherLoginCallback. Unless a patch
 * for run is applied instead, it dismisses the shared progress dialog. It then marks a
 * notification as read on the server when the launch intent carries NOTIF_ID. Finally it starts
 * HomeActivity with a DEEPLINKED extra, and DATA_URI when deep-linked, and finishes the launcher.
 */
package com.zendalia.android.view.activities;

import android.content.Intent;
import android.net.Uri;

import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.view.fragments.ProgressDialogFragment;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import org.json.JSONObject;

@EvdezoInclude
class LauncherLoginSuccessRunnable implements Runnable {
    final LauncherLoginCallback loginCallback;

    LauncherLoginSuccessRunnable(LauncherLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {

        Patch patch = EvdezoCrashReporter.getPatch(LauncherLoginSuccessRunnable.class,"run", null);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{})
                    .toPatchJoinPoint());
        }
        else{{ProgressDialogFragment.getInstance().dismiss();
            Intent intent = LauncherActivity.getActivity(this.loginCallback.activity).getIntent();

            String action = intent.getAction();
            String dataString = intent.getDataString();
            // The id is read with getIntExtra and a default of 1, and the post sends an empty JSON
            // body with a null third argument.
            if(intent.hasExtra("NOTIF_ID")) {
                (new ApiClient(LauncherActivity.getActivity(this.loginCallback.activity))).post(Uri.parse("https://api.service.example/user_notifications/" + intent.getIntExtra("NOTIF_ID", 1) + "/mark_as_read"), new JSONObject(), null);
            }

            Intent i = new Intent(LauncherActivity.getActivity(this.loginCallback.activity), HomeActivity.class);
            // Same rule as LauncherScreenListener: a VIEW intent with data, or a non-null
            // getDeepLinkUri, means deep-linked. A non-null getDeepLinkUri value wins for DATA_URI.
            if("android.intent.action.VIEW".equals(action) && dataString != null || LauncherActivity.getDeepLinkUri(this.loginCallback.activity) != null) {
                try {
                    // Example: a VIEW intent with data and no stored deep-link URI puts the
                    // intent's data into DATA_URI, while a stored URI is used even for a non-VIEW
                    // intent.
                    Uri data = intent.getData();
                    i.putExtra("DATA_URI", LauncherActivity.getDeepLinkUri(this.loginCallback.activity) != null?LauncherActivity.getDeepLinkUri(this.loginCallback.activity):data);
                    i.putExtra("DEEPLINKED", true);
                } catch (Exception e) {
                    // An exception here downgrades the start to DEEPLINKED false instead of
                    // aborting the login.
                    i.putExtra("DEEPLINKED", false);
                }
            } else {
                i.putExtra("DEEPLINKED", false);
            }

            // HomeActivity is started before finish, so the launcher is closed only after the next
            // screen has been requested.
            this.loginCallback.activity.startActivity(i);
            this.loginCallback.activity.finish();}

        }
    }
}
