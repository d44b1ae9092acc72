/*
 * Click handler for the filter screen's back control; it hands the press to the host activity's
 * back handling, as if the system back button were pressed.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class FilterBackListener implements View.OnClickListener {

    final FilterFragment filterFragment;

    FilterBackListener(FilterFragment fragment) {this.filterFragment = fragment;}

    @Override
    public void onClick(View view) {
        // A delivered hot patch runs in place of this method's body
        Patch patch = EvdezoCrashReporter.getPatch(FilterBackListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view})
                    .toPatchJoinPoint());
            return;
        }
        // Requires the fragment to be attached; when getActivity returns null, this throws
        // NullPointerException.
        filterFragment.getActivity().onBackPressed();
    }
}
