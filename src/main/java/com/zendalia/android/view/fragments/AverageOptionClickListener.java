/*
 * Handles a tap on the Average quality option of the product rating screen. It records "Average"
 * as the chosen quality on the RateProductFragment, checks the Average radio and clears the Great
 * and Good radios.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class AverageOptionClickListener implements View.OnClickListener {
    final RateProductFragment fragment;

    AverageOptionClickListener(RateProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // When a patch is registered it replaces the whole body. Otherwise the stored quality and
        // all three radios are set together, so they always agree.
        Patch patch = EvdezoCrashReporter.getPatch(AverageOptionClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view})
                    .toPatchJoinPoint());
        } else {
            // Giving quality a non-null value lets SubmitReviewClickListener pass its "Choose
            // quality" check, and this string is what ReviewSubmitCallback later copies into the
            // product.
            RateProductFragment.setQuality(fragment, "Average");
            RateProductFragment.getGreatRadio(fragment).setChecked(false);
            RateProductFragment.getGoodRadio(fragment).setChecked(false);
            RateProductFragment.getAverageRadio(fragment).setChecked(true);
        }
    }
}
