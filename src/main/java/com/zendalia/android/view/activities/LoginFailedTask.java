/*
 * Runnable that dismisses the progress dialog, records a Login Failed event and shows a short
 * Login Failed toast, all through the launcher activity held by the LoginSuccessCallback it was
 * built with.
 */
package com.zendalia.android.view.activities;

import android.widget.Toast;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.fragments.ProgressDialogFragment;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class LoginFailedTask implements Runnable {

    final LoginSuccessCallback outer;

    LoginFailedTask(LoginSuccessCallback callback) {
        outer = callback;
    }

    @Override
    public void run() {
        ProgressDialogFragment.getInstance().dismiss();
        EventTracker.trackEvent(LauncherActivity.getActivity(outer.activity), "Login Failed", "Connection Failed", "", 1);
        Toast.makeText(LauncherActivity.getActivity(outer.activity), "Login Failed", Toast.LENGTH_SHORT).show();
    }
}
