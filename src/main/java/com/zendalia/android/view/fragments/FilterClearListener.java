/*
 * Clears every filter chosen in a FilterFragment. It logs the clear click, walks the fragment's
 * selection pairs to unselect the matching options in its groups, and resets the group counts. It
 * then empties the selection list and refreshes both adapters.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import com.zendalia.android.model.FilterGroup;
import com.zendalia.android.model.FilterOption2;
import com.zendalia.android.utility.EventTracker;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class FilterClearListener implements View.OnClickListener {

    final FilterFragment filterFragment;

    FilterClearListener(FilterFragment fragment) {this.filterFragment = fragment;}

    @Override
    public void onClick(View view) {
        // A delivered hot patch runs in place of this method's body
        Patch patch = EvdezoCrashReporter.getPatch(FilterClearListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view})
                    .toPatchJoinPoint());
            return;
        }
        EventTracker.trackEvent(filterFragment.getActivity(), "Filter", "Clear Clicked", "", 1);
        // Each selection is a pair of group name and option value; for [Color, Red], only options
        // valued Red inside the group named Color are unselected.
        for(String[] groupItem : filterFragment.getSelections()) {
            for(FilterGroup group : filterFragment.getCategories()) {
                if(group.getName().equals(groupItem[0])) {
                    for (FilterOption2 item: group.getOptions()) {
                        if(item.getValue().equals(groupItem[1])) {
                            item.setSelected(false);
                        }
                    }
                }
                // This sits outside the name check, so every group is reset to zero on each pass;
                // with no selections the loop never runs and the counts are left as they were.
                group.setSelectedCount(0);
            }
        }
        filterFragment.getSelections().clear();
        filterFragment.getCategoryAdapter().notifyDataSetChanged();
        filterFragment.getItemAdapter().notifyDataSetChanged();
    }
}
