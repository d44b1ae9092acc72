/*
 * Handles a tap on a navigation drawer menu row. It records an analytics event with the row's
 * title, then opens MainActivity for that menu item and passes the item's slug and title as
 * extras.
 */
package com.zendalia.android.view.adapters;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.model.HomeItem;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
 //implementing event Tracking
class NavItemClickListener implements View.OnClickListener {
    final NavDrawerAdapter adapter;
    /**
     * The row's adapter position, which is one ahead of its index in the menu item list.
     */
    final int position;

    NavItemClickListener(NavDrawerAdapter navDrawerAdapter, int i) {
        adapter = navDrawerAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // A Evdezo patch, when present, replaces the original body
        Patch patch = EvdezoCrashReporter.getPatch(NavItemClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view})
                    .toPatchJoinPoint());
        } else {
            // The item index is position - 1, so position must be at least 1: row 3 reads
            // items.get(2). The same item is looked up again for each extra.
            EventTracker.trackEvent(NavDrawerAdapter.getActivity(adapter), "Nav Drawer", "Clicked", ((HomeItem) NavDrawerAdapter.getMenuData(adapter).getItems().get(position - 1)).getTitle(), 1);
            Intent intent = new Intent(NavDrawerAdapter.getActivity(adapter), MainActivity.class);
            intent.putExtra("SLUG", ((HomeItem) NavDrawerAdapter.getMenuData(adapter).getItems().get(position - 1)).getSlug());
            intent.putExtra("TITLE", ((HomeItem) NavDrawerAdapter.getMenuData(adapter).getItems().get(position - 1)).getTitle());
            intent.addFlags(0);
            // Launched from the activity returned by NavDrawerAdapter.getActivity, the same
            // activity used as the Intent's context.
            NavDrawerAdapter.getActivity(adapter).startActivity(intent);
        }
    }
}
