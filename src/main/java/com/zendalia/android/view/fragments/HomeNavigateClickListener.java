/*
 * Starts HomeActivity when the clicked view belongs to the product listing fragment. The intent is
 * built from the fragment's context and started through the fragment itself. A registered Evdezo
 * patch receives the clicked view instead.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.view.activities.HomeActivity;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class HomeNavigateClickListener implements View.OnClickListener {
    final ProductListingFragment parent;

    HomeNavigateClickListener(ProductListingFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        Patch patch = EvdezoCrashReporter.getPatch(HomeNavigateClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view})
                    .toPatchJoinPoint());
        } else {
            Intent intent = new Intent(this.parent.getContext(), HomeActivity.class);
            // The flags are given as one raw int, 603979776; changing it changes how HomeActivity
            // is launched.
            intent.addFlags(603979776);
            this.parent.startActivity(intent);
        }
    }
}
