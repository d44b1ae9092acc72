/*
 * Posted from the callback's onFailure. It closes the progress dialog when the callback holds a
 * non-null activity and checkDelivery had shown progress.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ProgressDismissOnFailRunnable implements Runnable
{
    final DeliveryStatusRequestCallback callback;

    ProgressDismissOnFailRunnable(DeliveryStatusRequestCallback callback) { this.callback = callback; }

    @Override
    public void run()
    {
        Patch patch = EvdezoCrashReporter.getPatch(ProgressDismissOnFailRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }

        // Unlike ProgressDismissRunnable, this checks the activity passed to checkDelivery rather
        // than whether the dialog is still attached.
        if (this.callback.activity != null && this.callback.dismissOnDone) {
            ProgressDialogFragment.getInstance().dismiss();
        }
    }
}
