/*
 * Runs on the UI thread as an error handler for a PaymentResponseHandler. It closes the shared
 * ProgressDialogFragment and shows a long "Something went wrong! Please try again" toast.
 */
package com.zendalia.android.view.fragments;

import android.widget.Toast;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class DismissAndToastErrorRunnable implements Runnable {

    /**
     * Despite the field name, this holds the PaymentResponseHandler, and the toast context is read
     * from that handler's own fragment field.
     */
    final PaymentResponseHandler fragment;

    DismissAndToastErrorRunnable(PaymentResponseHandler paymentResponseHandler) {
        fragment = paymentResponseHandler;
    }

    @Override
    public void run() {

        // A patch registered with EvdezoCrashReporter for run replaces the whole body; otherwise
        // the default dismiss-and-toast runs.
        Patch patch = EvdezoCrashReporter.getPatch(DismissAndToastErrorRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{}).toPatchJoinPoint());
        } else {
            // Dismisses the same singleton dialog that other code here shows and dismisses through
            // getInstance().
            ProgressDialogFragment.getInstance().dismiss();
            Toast.makeText(fragment.fragment.getContext(), "Something went wrong! Please try again", Toast.LENGTH_LONG).show();
            return;
        }
    }
}
