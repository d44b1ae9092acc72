/*
 * Refreshes ProductDetailFragment's views on the UI thread once ProductRequestCallback has stored
 * the parsed product; a Patch from EvdezoCrashReporter runs instead when present.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ProductRequestUiRunnable implements Runnable {
    final ProductRequestCallback owner;

    ProductRequestUiRunnable(ProductRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Patch ProductRequestUiRunnablerunPatch = EvdezoCrashReporter.getPatch(ProductRequestUiRunnable.class, "run", null);
        if (ProductRequestUiRunnablerunPatch != null) {
            ProductRequestUiRunnablerunPatch.apply(new PatchJoinPointBuilder().setClassOfMethod(ProductRequestUiRunnablerunPatch.getClassForPatch()).setMethod(ProductRequestUiRunnablerunPatch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {}).toPatchJoinPoint());
        } else {
            // The fragment can detach between posting and running, so the activity is checked
            // again here before populateViews touches views.
            if (owner.fragment.getActivity() != null) {
                owner.fragment.populateViews();
            }
        }
    }
}
