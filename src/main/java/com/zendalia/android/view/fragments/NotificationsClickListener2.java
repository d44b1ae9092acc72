/*
 * Click handler for the notifications row of MyAccountFragment that starts MainActivity with flag
 * value 8 and request code 990, unless a Evdezo patch handles the click.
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
class NotificationsClickListener2 implements View.OnClickListener {
    final MyAccountFragment fragment;

    NotificationsClickListener2(MyAccountFragment myAccountFragment) {
        this.fragment = myAccountFragment;
    }

    @Override
    public void onClick(View v) {
        // When Evdezo returns a patch, it runs instead and nothing below executes.
        Patch patch = EvdezoCrashReporter.getPatch(NotificationsClickListener2.class, "onClick", new Class[]{View.class});
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
            return;
        }
        Intent intent = new Intent(this.fragment.getActivity(), MainActivity.class);
        intent.addFlags(8);
        // This and MyOrdersClickListener both use code 990, so the activity's onActivityResult
        // cannot tell the two apart by request code alone; the result goes to the activity because
        // the call is made on it.
        this.fragment.getActivity().startActivityForResult(intent, 990);
    }
}
