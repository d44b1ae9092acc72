/*
 * Starts a fresh ShareImageTask for the fragment, carrying the position that ShareImageTask uses
 * to pick the share target; a Patch from EvdezoCrashReporter replaces this when present.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ShareRunnable implements Runnable {
    final ProductDetailFragment fragment;
    final int position;

    ShareRunnable(ProductDetailFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        Patch ShareRunnablerunPatch = EvdezoCrashReporter.getPatch(ShareRunnable.class, "run", null);
        if (ShareRunnablerunPatch != null) {
            ShareRunnablerunPatch.apply(new PatchJoinPointBuilder().setClassOfMethod(ShareRunnablerunPatch.getClassForPatch()).setMethod(ShareRunnablerunPatch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {}).toPatchJoinPoint());
        } else {
            // A new task is made per run, since an AsyncTask instance can execute only once; the
            // empty String[] matches the cast in doInBackground.
            new ShareImageTask(this).execute(new String[0]);
        }
    }
}
