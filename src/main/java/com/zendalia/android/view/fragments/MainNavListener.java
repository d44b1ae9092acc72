/*
 * Click handler for MoreFragment that starts MainActivity from the host's activity with flag value
 * 11 added, or hands the click to a Evdezo patch if one is registered.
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
class MainNavListener implements View.OnClickListener {
    final MoreFragment host;

    MainNavListener(MoreFragment moreFragment) {
        this.host = moreFragment;
    }

    @Override
    public void onClick(View v) {
        // A Evdezo patch, when present, handles the click and the default path is skipped.
        Patch patch = EvdezoCrashReporter.getPatch(MainNavListener.class, "onClick", new Class[]{View.class});
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
            return;
        }
        // The host must be attached when clicked, since getActivity() is used without a null check
        // both to build the intent and to start it.
        Intent i = new Intent(this.host.getActivity(), MainActivity.class);
        i.addFlags(11);
        this.host.getActivity().startActivity(i);
    }
}
