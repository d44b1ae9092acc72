/*
 * Carries the name, email and credit count parsed by ApiResponseHandler, and writes them into
 * MyAccountFragment's views when run. ApiResponseHandler posts it with runOnUiThread.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
/*package*/ class UserInfoUpdater implements Runnable {
    final String userName;
    final String userEmail;
    final int credits;
    final ApiResponseHandler parent;

    UserInfoUpdater(ApiResponseHandler apiResponseHandler, String name, String email, int credits) {
        parent = apiResponseHandler;
        userName = name;
        userEmail = email;
        this.credits = credits;
    }

    @Override
    public void run() {

        Patch patch = EvdezoCrashReporter.getPatch(UserInfoUpdater.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // Reaches the views through the handler's fragment, so they must already be set, which
        // means the fragment's view has been created.
        parent.fragment.nameView.setText(userName);
        parent.fragment.emailView.setText(userEmail);
        // A positive count shows the label: for example, credits 5 gives "Credits available: 5".
        // Zero or a negative count hides the view and removes it from layout.
        if (credits > 0) {
            parent.fragment.creditsView.setText("Credits available: " + credits);
            parent.fragment.creditsView.setVisibility(View.VISIBLE);
        } else {
            parent.fragment.creditsView.setVisibility(View.GONE);
        }

    }

}
