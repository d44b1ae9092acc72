package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Click handler on the More screen that starts MainActivity with its own flag value.
 */
@EvdezoInclude
class HomeNavListener implements View.OnClickListener {
    final MoreFragment host;

    HomeNavListener(MoreFragment moreFragment) {
        this.host = moreFragment;
    }

    @Override
    public void onClick(View v) {
        // If Evdezo has a patch for onClick, it runs in place of this body.
        Patch patch = EvdezoCrashReporter.getPatch(HomeNavListener.class, "onClick", new Class[]{View.class});
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
            return;
        }
        Intent i = new Intent(this.host.getActivity(), MainActivity.class);
        // This listener differs from MainNavListener only by this flag value, 9 against 11.
        i.addFlags(9);
        this.host.getActivity().startActivity(i);
    }
}
