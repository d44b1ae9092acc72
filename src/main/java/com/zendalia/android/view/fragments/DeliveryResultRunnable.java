/*
 * Delivers a successful delivery check on the UI thread. It passes the DeliveryInfo stored on the
 * dialog to the dialog's listener, then closes the progress dialog if the request showed one.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class DeliveryResultRunnable implements Runnable
{
    final DeliveryStatusRequestCallback callback;

    DeliveryResultRunnable(DeliveryStatusRequestCallback callback) { this.callback = callback; }

    @Override
    public void run()
    {
        Patch patch = EvdezoCrashReporter.getPatch(DeliveryResultRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }

        // Does nothing when the callback holds a null activity; DeliveryStatusRequestCallback does
        // not post this runnable in that case anyway.
        if (this.callback.activity != null) {
            if (DeliveryCheckDialog.getListener(this.callback.dialog) != null) {
                // The listener receives the DeliveryInfo that the callback stored just before
                // posting this runnable.
                DeliveryCheckDialog.getListener(this.callback.dialog).onDeliveryStatus(DeliveryCheckDialog.getDeliveryStatus(this.callback.dialog));
            }

            if (this.callback.dismissOnDone) {
                ProgressDialogFragment.getInstance().dismiss();
            }
        }
    }
}
