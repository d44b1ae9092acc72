/*
 * Routes a tap on CancelReturnFragment either to a dialog or straight to submitCancelOrReturn. For
 * action type 2 it creates the dialog and stores it in the owner's pendingData field. It then
 * shows the dialog under the tag "ran" and registers a FileSaveCallback built around this host.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;
import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Click handler for CancelReturnFragment. When getActionType returns 2 it shows a
 * RanEntryDialogFragment; for any other value it calls submitCancelOrReturn with null.
 */
@EvdezoInclude
class FileDownloadHost implements View.OnClickListener {

    final CancelReturnFragment owner;

    FileDownloadHost(CancelReturnFragment fileDownloadFragment) {
        this.owner = fileDownloadFragment;
    }

    @Override
    public void onClick(View view) {
        Patch patch = EvdezoCrashReporter.getPatch(FileDownloadHost.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view}).toPatchJoinPoint());
        } else if (CancelReturnFragment.getActionType(this.owner) == 2) {
            this.owner.pendingData = new RanEntryDialogFragment();
            // Requires the fragment to be attached to an AppCompatActivity: the cast fails for any
            // other activity, and a null activity throws here.
            FragmentManager fm = ((AppCompatActivity) this.owner.getActivity()).getSupportFragmentManager();
            // Fade(1) and Fade(2) are the IN and OUT modes. Transitions are set only on API 21 and
            // above, where android.transition.Fade exists.
            if (Build.VERSION.SDK_INT >= 21) {
                this.owner.pendingData.setEnterTransition(new Fade(1));
                this.owner.pendingData.setExitTransition(new Fade(2));
            }
            // setRetainInstance keeps the dialog instance across configuration changes of its
            // activity.
            this.owner.pendingData.setRetainInstance(true);
            this.owner.pendingData.show(fm, "ran");
            // FileSaveCallback receives this host, which gives it a path back to owner.
            this.owner.pendingData.setCallback(new FileSaveCallback(this));
        } else {
            CancelReturnFragment.submitCancelOrReturn(this.owner, null);
        }
    }
}
