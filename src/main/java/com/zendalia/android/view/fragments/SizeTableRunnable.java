/*
 * Fills the size table once the sizing guide response is in, running on the UI thread after
 * SizingGuideCallback posts it.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class SizeTableRunnable implements Runnable {
    final SizingGuideCallback callback;

    SizeTableRunnable(SizingGuideCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // an installed Evdezo patch replaces the method body
        Patch patch = EvdezoCrashReporter.getPatch(SizeTableRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // A failed parse leaves the chart null, and a detached fragment has no activity; in either
        // case the table is not built, so no view work runs without a chart or a context.
        if (callback.sizeHelpFragment.getActivity() != null && callback.sizeHelpFragment.product.getSizeChart() != null) {
            callback.sizeHelpFragment.populateSizeTable();
        }
    }
}
