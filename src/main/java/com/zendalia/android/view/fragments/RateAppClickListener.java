/*
 * Click handler for MoreFragment that shows the rate-us dialog and attaches a RatingCallback,
 * which records the rating and reacts to it, unless a Evdezo patch handles the click.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class RateAppClickListener implements View.OnClickListener {
    final MoreFragment host;

    RateAppClickListener(MoreFragment moreFragment) {
        this.host = moreFragment;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(RateAppClickListener.class, "onClick", new Class[]{View.class});
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
            return;
        }
        RateUsDialogFragment dialog = RateUsDialogFragment.getInstance();
        RateUsDialogFragment.show(this.host.getActivity());
        // The listener is set after show() returns, on the object from getInstance();
        // RatingCallback takes this listener to reach the host fragment.
        dialog.setListener(new RatingCallback(this));
    }
}
