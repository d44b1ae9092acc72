/*
 * Receives the result of the remove-card dialog opened by RemoveCardClickListener. Confirming
 * passes the row's position to the adapter's CountListener, while cancelling does nothing unless a
 * patch for "b" is registered. Each method checks for a crash-reporter patch first.
 */
package com.zendalia.android.view.adapters;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.view.fragments.DialogActionListener;

@EvdezoInclude
class RemoveCardCallback implements DialogActionListener {
    final RemoveCardClickListener parent;

    RemoveCardCallback(RemoveCardClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDone() {
        Patch patch = EvdezoCrashReporter.getPatch(RemoveCardCallback.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else if (SavedCardAdapter.access$2000(parent.adapter) != null) {
            // Only the position is passed on; this class changes neither the cards list nor the
            // rows.
            SavedCardAdapter.access$2000(parent.adapter).onCountChanged(parent.position);
        }
    }

    @Override
    public void onCancel() {
        Patch patch = EvdezoCrashReporter.getPatch(RemoveCardCallback.class, "b", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        }
    }
}
