/*
 * Runs on the UI thread when OrderResponseCallback cannot parse an order reply. It dismisses the
 * shared progress dialog and finishes the activity hosting the payment options fragment, unless a
 * registered patch runs instead.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class DismissAndFinishRunnable2 implements Runnable {

    /**
     * The callback supplies, through its fragment field, the activity to finish.
     */
    final OrderResponseCallback callback;

    DismissAndFinishRunnable2(OrderResponseCallback orderResponseCallback) {
        callback = orderResponseCallback;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(DismissAndFinishRunnable2.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{}).toPatchJoinPoint());
        } else {
            ProgressDialogFragment.getInstance().dismiss();
            // getActivity() is assumed non-null here; OrderResponseCallback checks it only when
            // posting this runnable.
            callback.fragment.getActivity().finish();
        }
    }
}
