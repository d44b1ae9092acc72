/*
 * Click handler for the saved cards row of MyAccountFragment that starts MainActivity with flag
 * value 7, unless a Evdezo patch handles the click.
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
class SavedCardsClickListener implements View.OnClickListener {
    final MyAccountFragment fragment;

    SavedCardsClickListener(MyAccountFragment myAccountFragment) {
        this.fragment = myAccountFragment;
    }

    @Override
    public void onClick(View v) {
        // A registered Evdezo patch takes over the click and skips the default.
        Patch patch = EvdezoCrashReporter.getPatch(SavedCardsClickListener.class, "onClick", new Class[]{View.class});
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
            return;
        }
        Intent intent = new Intent(this.fragment.getActivity(), MainActivity.class);
        intent.addFlags(7);
        // Unlike the My Orders and notifications rows, this start asks for no result;
        // getActivity() is used unchecked, so the fragment must be attached when clicked.
        this.fragment.getActivity().startActivity(intent);
    }
}
