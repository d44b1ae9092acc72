/*
 * Keeps the app registered for push messages. Unless a patch for run is returned and applied
 * instead, it builds a GcmRegistrar on the home activity. It calls register when no token is
 * stored or when NotificationHelper reports the registration is not current.
 */
package com.zendalia.android.view.activities;

import com.zendalia.android.pushmessage.GcmRegistrar;
import com.zendalia.android.pushmessage.NotificationHelper;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class HomeRatingPromptRunnable implements Runnable {
    final HomeActivity activity;

    HomeRatingPromptRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Patch patch = EvdezoCrashReporter.getPatch(HomeRatingPromptRunnable.class,"run", null);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{})
                    .toPatchJoinPoint());
        }
        else{GcmRegistrar registrar=new GcmRegistrar(HomeActivity.getActivity(this.activity));
            // Register for push messages when no token is stored or the registration is not current.
            if(registrar.getStoredToken() == null || !NotificationHelper.isRegistrationCurrent(HomeActivity.getActivity(this.activity))) {
                // The || short-circuits, so isRegistrationCurrent is consulted only when a token
                // is already stored. When a token exists and the registration is current, register
                // is skipped.
                registrar.register();
            }


        }
    }
}
