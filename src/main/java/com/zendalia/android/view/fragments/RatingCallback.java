/*
 * Receives the outcome of the rate-us dialog: onRate saves the rating in PreferenceStore and then
 * either opens the app's store listing or shows a thank-you toast, while onCancel only runs a
 * Evdezo patch if one exists. The host fragment is reached through the RateAppClickListener passed
 * in.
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
class RatingCallback implements RateUsListener {
    final RateAppClickListener clickListener;

    RatingCallback(RateAppClickListener rateAppClickListener) {
        this.clickListener = rateAppClickListener;
    }

    @Override
    public void onRate(int i) {
        // Evdezo looks up patches by name and parameter types, so this int overload is matched
        // with Integer.TYPE.
        Patch patch = EvdezoCrashReporter.getPatch(RatingCallback.class, "a", new Class[]{Integer.TYPE});
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(i)}).toPatchJoinPoint());
            return;
        }
        // The store is initialized with the host's context right before the write, and the rating
        // is saved whatever its value.
        PreferenceStore.getInstance().initialize(this.clickListener.host.getContext());
        PreferenceStore.getInstance().putInt("APP_RATED", i);
        if (i > 3) {
            this.clickListener.host.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.zendalia.android")));
        } else {
            Toast.makeText(this.clickListener.host.getContext(), "Thank you for your rating. We are trying to improve", 1).show();
        }
    }

    @Override
    public void onCancel() {
        // With no patch registered, cancelling the dialog does nothing.
        Patch patch = EvdezoCrashReporter.getPatch(RatingCallback.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        }
    }
}
