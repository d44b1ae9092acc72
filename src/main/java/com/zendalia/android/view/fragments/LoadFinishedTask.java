/*
 * Runs on the UI thread after DataLoadCallback has filled the dialog's countries list; it hides
 * the dialog's progress bar and tells its adapter to redraw.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class LoadFinishedTask implements Runnable {
    final DataLoadCallback dataCallback;

    LoadFinishedTask(DataLoadCallback dataLoadCallback) {
        this.dataCallback = dataLoadCallback;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(LoadFinishedTask.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // 8 is View.GONE, so the progress bar stops taking space.
        dataCallback.resultFragment.progressBar.setVisibility(8);
        // Needed because DataLoadCallback changed the list without notifying the adapter.
        dataCallback.resultFragment.adapter.notifyDataSetChanged();
    }
}
