/*
 * Handles the drawer's recently viewed entry. It logs a fixed analytics event and opens
 * MainActivity with a fixed slug and title, whereas NavItemClickListener reads both from the menu
 * data.
 */
package com.zendalia.android.view.adapters;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class RecentlyViewedClickListener implements View.OnClickListener {
    final NavDrawerAdapter adapter;

    RecentlyViewedClickListener(NavDrawerAdapter navDrawerAdapter) {
        adapter = navDrawerAdapter;
    }

    @Override
    public void onClick(View view) {
        // A Evdezo patch, when present, replaces the original body
        Patch patch = EvdezoCrashReporter.getPatch(RecentlyViewedClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view})
                    .toPatchJoinPoint());
        } else {
            EventTracker.trackEvent(NavDrawerAdapter.getActivity(adapter), "Nav Drawer", "Clicked", "Recently Viewed", 1);
            Intent intent = new Intent(NavDrawerAdapter.getActivity(adapter), MainActivity.class);
            intent.addFlags(0);
            // Uses the same SLUG and TITLE extra keys as NavItemClickListener, so a change to
            // either key must be made in both listeners.
            intent.putExtra("SLUG", "recently-viewed");
            intent.putExtra("TITLE", "ORBELLA");
            // Started from the activity returned by NavDrawerAdapter.getActivity, which is also
            // the Intent's context.
            NavDrawerAdapter.getActivity(adapter).startActivity(intent);
        }
    }
}
