/*
 * Runs on the UI thread after a successful action. It dismisses the fragment's pending dialog and
 * the shared progress dialog, notifies the fragment's listener, navigates back and shows a toast
 * chosen by actionType.
 */
package com.zendalia.android.view.fragments;

import android.widget.Toast;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ActionSuccessRunnable implements Runnable {
    final ActionResultCallback parent;

    ActionSuccessRunnable(ActionResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(ActionSuccessRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }

        if (parent.fragment.pendingData != null) {

            parent.fragment.pendingData.dismiss();
        }
        ProgressDialogFragment.getInstance().dismiss();

        // onDone is called before the back press below, while the fragment is still attached.
        if(parent.fragment.listener!=null){

            parent.fragment.listener.onDone();
        }

        // getActivity() is checked again here, as the fragment may detach after this runnable is posted.
        if (parent.fragment.getActivity() == null) {
            return;
        }
        parent.fragment.getActivity().onBackPressed();

        // actionType 1 gives "Order canceled" and 2 gives "Return Initiated"; any other value,
        // such as 0 or 3, falls through to "Exchange Initiated".
        Toast.makeText(parent.fragment.getContext(), parent.fragment.actionType == 1 ? "Order canceled" :

                parent.fragment.actionType == 2 ? "Return Initiated" : "Exchange Initiated", Toast.LENGTH_LONG).show();
    }
}
