/*
 * Opens the size help screen from a tap on the product detail fragment. It hands itself to
 * ShowSizeHelpRunnable, which reads the product through listener.fragment when it runs. The
 * product used is therefore the one current after the 200 ms delay, not at tap time.
 */
package com.zendalia.android.view.fragments;

import android.os.Handler;
import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Calls setScrollEnabled(false) at once, then opens the size help screen 200 ms later via
 * ShowSizeHelpRunnable.
 */
@EvdezoInclude
class SizeChartClickListener implements View.OnClickListener {
    final ProductDetailFragment fragment;

    SizeChartClickListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(SizeChartClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
            return;
        }
        ProductDetailFragment.setScrollEnabled(this.fragment, false);
        // The Handler is created on the current thread, so the runnable runs on that thread's
        // looper. A non-null patch returns before scrolling is disabled.
        new Handler().postDelayed(new ShowSizeHelpRunnable(this), 200);
    }
}
