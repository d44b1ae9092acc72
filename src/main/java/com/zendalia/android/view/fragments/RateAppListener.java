/*
 * Records the answer to a rate-us prompt. A chosen rating is saved under APP_RATED in
 * PreferenceStore; ratings above 3 then open the store listing through the host's activity, and
 * lower ones show a thank-you toast. Each callback first asks EvdezoCrashReporter for a patch
 * matching its class, name and parameter types, and a returned patch runs with this listener and
 * the arguments in place of the body.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zendalia.android.utility.PreferenceStore;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class RateAppListener implements RateUsListener {
    /**
     * Supplies the activity used for the preference store, the intent and the toast, so
     * host.activity must be non-null before a rating arrives.
     */
    final RatingPromptRunnable host;

    RateAppListener(RatingPromptRunnable host) {
        this.host = host;
    }

    @Override
    public void onRate(int rating) {
        Patch patch =  EvdezoCrashReporter.getPatch(RateAppListener.class, "a", int.class);
        if( patch != null) {
             patch.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch.getClassForPatch() ).setMethod( patch.getMethodForPatch() ).setTarget( this ).setArguments( new Object[]{rating} ).toPatchJoinPoint() );
        } else {
            // The store is initialized with the activity before putInt writes to it. For example,
            // a rating of 4 is saved and then takes the store branch, while a rating of 3 is saved
            // and shows the toast.
            PreferenceStore.getInstance().initialize(host.activity);
            PreferenceStore.getInstance().putInt("APP_RATED", rating);

            // Good ratings go to the store page, the rest get a thank-you note
            if (rating > 3) {
                host.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.storefront")));
            } else {
                Toast.makeText(host.activity, "Thank you for your rating. We are trying to improve", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCancel() {
        // Without a patch, cancelling does nothing and stores no rating.
        Patch patch =  EvdezoCrashReporter.getPatch(RateAppListener.class, "a", null);
        if( patch != null) {
             patch.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch.getClassForPatch() ).setMethod( patch.getMethodForPatch() ).setTarget( this ).setArguments( new Object[]{} ).toPatchJoinPoint() );
        }
    }
}
