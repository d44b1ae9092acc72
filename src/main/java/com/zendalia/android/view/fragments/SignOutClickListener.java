/*
 * Signs the user out on click: it tracks the event, logs out of Facebook login, and removes the
 * stored cookie and the profile keys. Then, if the fragment is still attached, it posts
 * LogoutRedirectTask to run after 200 ms to restart at the launcher.
 */
package com.zendalia.android.view.fragments;

import android.os.Handler;
import android.view.View;

import com.facebook.login.LoginManager;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.PreferenceStore;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/*package*/
@EvdezoInclude
  class SignOutClickListener implements View.OnClickListener {
    final MyAccountFragment fragment;

    SignOutClickListener(MyAccountFragment myAccountFragment) {
        fragment = myAccountFragment;
    }

    @Override
    public void onClick(View view) {

        Patch patch = EvdezoCrashReporter.getPatch(SignOutClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view})
                    .toPatchJoinPoint());
            return;
        }
        EventTracker.trackEvent(fragment.getActivity(), "My Account", "SignOut Clicked", "", 1);
        // Stored data is cleared before the redirect is scheduled, so it is gone even when no
        // redirect follows.
        LoginManager.getInstance().logOut();
        PreferenceStore.getInstance().remove("COOKIE_PREF");
        PreferenceStore.getInstance().remove("USER_NAME");
        PreferenceStore.getInstance().remove("USER_GENDER");
        PreferenceStore.getInstance().remove("USER_EMAIL");
        PreferenceStore.getInstance().remove("USER_ID");
        // If the fragment is detached, the data is still cleared but no redirect is scheduled.
        if (fragment.getActivity() != null) {
            // The no-argument Handler binds to the calling thread's Looper, so the task runs on
            // that thread after about 200 ms.
            new Handler().postDelayed(new LogoutRedirectTask(this), 200);
        }
    }
}
