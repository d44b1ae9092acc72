/*
 * Runs on the UI thread as an error handler for a PaymentResponseHandler. Its body matches
 * DismissAndToastErrorRunnable: it closes the shared ProgressDialogFragment and shows a long
 * "Something went wrong! Please try again" toast.
 */
package com.zendalia.android.view.fragments;

import android.widget.Toast;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class RetryDismissAndToastErrorRunnable implements Runnable {

    /**
     * The PaymentResponseHandler whose own fragment field supplies the context for the toast.
     */
    final PaymentResponseHandler fragment;

    RetryDismissAndToastErrorRunnable(PaymentResponseHandler paymentResponseHandler) {
        fragment = paymentResponseHandler;
    }

    @Override
    public void run() {

        // When EvdezoCrashReporter returns a patch for run, only the patch runs and the dialog is
        // left to it.
        Patch patch = EvdezoCrashReporter.getPatch(RetryDismissAndToastErrorRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{}).toPatchJoinPoint());
        } else {
            // Closes the singleton dialog obtained through getInstance(), the same one the order
            // and cart flows here show.
            ProgressDialogFragment.getInstance().dismiss();
            // The toast needs fragment.fragment.getContext(), the context of the inner fragment
            // reached through the handler.
            Toast.makeText(fragment.fragment.getContext(), "Something went wrong! Please try again", Toast.LENGTH_LONG).show();
            return;
        }
    }
}
