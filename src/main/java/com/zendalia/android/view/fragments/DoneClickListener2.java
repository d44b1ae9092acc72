/*
 * Handles the rate-us dialog's done button. A positive star rating is passed to the fragment's
 * listener and posted to the server as an app-feedback event, and then the dialog closes.
 */
package com.zendalia.android.view.fragments;

import android.net.Uri;
import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import org.json.JSONObject;

@EvdezoInclude
class DoneClickListener2 implements View.OnClickListener {

    final RateUsDialogFragment fragment;

    DoneClickListener2(RateUsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Patch patch = EvdezoCrashReporter.getPatch(DoneClickListener2.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view})
                    .toPatchJoinPoint());
            return;
        }
        // The float rating is truncated, so 3.5 stars gives 3 and anything under one star gives 0.
        // With 0 the click does nothing and the dialog stays open.
        int rating = (int) fragment.ratingBar.getRating();
        if (rating > 0) {
            if(fragment.listener != null)
                fragment.listener.onRate(rating);
            ApiClient apiClient = new ApiClient(fragment.getContext());
            // The request sends no body and no ApiListener, so its outcome is not observed. The
            // star count is read and truncated again from the rating bar.
            apiClient.post(Uri.parse("https://api.shopapp.example/event_notifications/notify_app_feedback.json?star_count=" + (int) fragment.ratingBar.getRating()), (JSONObject)null, (ApiListener)null);
            fragment.getDialog().dismiss();
        }
    }
}
