/*
 * Dismisses the product detail tutorial overlay on click and records that it was seen. The flag is
 * written to PreferenceStore before the RLPDPTutorial view on the fragment's root view gets
 * visibility 8.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import com.zendalia.android.R;
import com.zendalia.android.utility.PreferenceStore;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class PdpTutorialDismissListener implements View.OnClickListener {
    final ProductDetailFragment parent;

    PdpTutorialDismissListener(ProductDetailFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(PdpTutorialDismissListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
        } else {
            // The key is stored as the exact string "VISTED_PDP"; any reader must use the same
            // spelling to see the flag.
            PreferenceStore.getInstance().putBoolean("VISTED_PDP", true);
            ProductDetailFragment.getRootView(this.parent).findViewById(R.id.RLPDPTutorial).setVisibility(8);
        }
    }
}
