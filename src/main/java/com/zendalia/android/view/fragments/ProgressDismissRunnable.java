/*
 * Closes the progress dialog on the UI thread for the error paths of
 * DeliveryStatusRequestCallback, reading all its state from that callback.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Posted after an HTTP error, a non-success status or a malformed reply. It closes the progress
 * dialog if checkDelivery showed one.
 */
@EvdezoInclude
class ProgressDismissRunnable implements Runnable
{
    final DeliveryStatusRequestCallback callback;

    ProgressDismissRunnable(DeliveryStatusRequestCallback callback) { this.callback = callback; }

    @Override
    public void run()
    {
        Patch patch = EvdezoCrashReporter.getPatch(ProgressDismissRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }

        // getActivity() is null once the dialog fragment is detached, and then nothing is
        // dismissed; when dismissOnDone is false, no progress dialog was shown to close.
        if (this.callback.dialog.getActivity() != null && this.callback.dismissOnDone) {
            ProgressDialogFragment.getInstance().dismiss();
        }
    }
}
