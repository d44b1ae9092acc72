/*
 * Handles the answer to a rate-us prompt on the home screen. onRate stores the rating and then
 * either opens a store details page or shows a thank-you toast, depending on the value. onCancel
 * does nothing unless a patch is returned. Each method first looks up a patch by this class, the
 * name "a" and its parameter types, and applies it in place of the body when one is found.
 */
package com.zendalia.android.view.activities;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.view.fragments.RateUsListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class HomeRatingListener implements RateUsListener {
    final HomeActivity activity;

    HomeRatingListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRate(int rating) {

        Patch patch = EvdezoCrashReporter.getPatch(HomeRatingListener.class,"a", int.class);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{rating})
                    .toPatchJoinPoint());
        }
        else{PreferenceStore.getInstance().initialize(HomeActivity.getActivity(this.activity));
            // The store is initialized with the activity just before, so the rating is saved under
            // APP_RATED before either branch runs.
            PreferenceStore.getInstance().putInt("APP_RATED", rating);
            // Only ratings above 3 open the store: 4 or 5 sends a VIEW intent, while 3 or lower,
            // including 0 or negatives, shows the toast.
            if(rating > 3) {
                HomeActivity.getActivity(this.activity).startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.android")));
            } else {
                // The duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(HomeActivity.getActivity(this.activity), "Thank you for your rating. We are trying to improve", 1).show();
            }


        }
    }

    @Override
    public void onCancel() {
        // A null parameter type list selects the no-argument overload. Without a patch, cancelling
        // stores nothing.
        Patch patch = EvdezoCrashReporter.getPatch(HomeRatingListener.class,"a", null);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{})
                    .toPatchJoinPoint());
        }
    }
}
