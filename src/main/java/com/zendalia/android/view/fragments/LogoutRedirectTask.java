/*
 * A Runnable that opens LauncherActivity as a new task and clears the existing back stack.
 * SignOutClickListener schedules it shortly after sign-out.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;

import com.zendalia.android.view.activities.LauncherActivity;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
/*package*/ class LogoutRedirectTask implements Runnable {
    final SignOutClickListener clickListener;

    LogoutRedirectTask(SignOutClickListener signOutClickListener) {
        clickListener = signOutClickListener;
    }

    @Override
    public void run() {

        Patch patch = EvdezoCrashReporter.getPatch(LogoutRedirectTask.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // Uses the fragment's activity at run time as the intent's context. The listener only
        // checks for an attached activity when it schedules this task.
        Intent intent = new Intent(clickListener.fragment.getActivity(), LauncherActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes the existing activities, so Back cannot
        // return to the signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        clickListener.fragment.startActivity(intent);
    }

}
