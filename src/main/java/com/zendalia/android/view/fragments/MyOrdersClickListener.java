/*
 * Click handler for the My Orders row of MyAccountFragment that starts MainActivity with flag
 * value 2 for a result, unless a Evdezo patch handles the click.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class MyOrdersClickListener implements View.OnClickListener {
    final MyAccountFragment fragment;

    MyOrdersClickListener(MyAccountFragment myAccountFragment) {
        this.fragment = myAccountFragment;
    }

    @Override
    public void onClick(View v) {
        // A Evdezo patch, if registered, replaces the click handling.
        Patch patch = EvdezoCrashReporter.getPatch(MyOrdersClickListener.class, "onClick", new Class[]{View.class});
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
            return;
        }
        Intent intent = new Intent(this.fragment.getActivity(), MainActivity.class);
        intent.addFlags(2);
        // Started on the activity, not the fragment, so the result for request code 990 arrives in
        // the activity's onActivityResult; NotificationsClickListener2 uses the same code.
        this.fragment.getActivity().startActivityForResult(intent, 990);
    }
}
