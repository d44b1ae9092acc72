/*
 * Handles taps on the message panel's button, whose meaning depends on the fragment's retryMode
 * flag. After an error it retries the load; after an empty result it closes the host activity.
 */
package com.zendalia.android.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class RetryClickListener implements View.OnClickListener {
    final OrdersFragment fragment;

    RetryClickListener(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(RetryClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }
        // Retry path: the panel is hidden and the list shown before the new fetch, so a second
        // failure brings the panel back through showError.
        if (fragment.retryMode) {
            fragment.messageLayout.setVisibility(View.GONE);
            fragment.recycler.setVisibility(View.VISIBLE);
            fragment.fetchOrders();
        } else {
            // Empty-result path: the activity finishes with RESULT_OK and an intent that carries
            // no extras; addFlags(0) adds no flags.
            Intent resultIntent = new Intent();
            resultIntent.addFlags(0);
            fragment.getActivity().setResult(Activity.RESULT_OK, resultIntent);
            fragment.getActivity().finish();
        }
    }
}
