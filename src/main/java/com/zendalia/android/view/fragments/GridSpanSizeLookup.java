/*
 * Tells the search results grid how many spans each position takes, by asking the SearchFragment's
 * adapter for that item's view type. For example, view type 0 gets 1 span, and types 1, 2 or any
 * other non-zero value get 2.
 */
package com.zendalia.android.view.fragments;

import android.support.v7.widget.GridLayoutManager;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SearchFragment fragment;

    GridSpanSizeLookup(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public int getSpanSize(int i) {
        // A patch for getSpanSize, looked up under "a" with an int parameter type, supplies the
        // span count, which is unboxed with Conversions.intValue.
        Patch patch = EvdezoCrashReporter.getPatch(GridSpanSizeLookup.class, "a", int.class);
        if (patch != null) {
            return Conversions.intValue(patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{Integer.valueOf(i)})
                    .toPatchJoinPoint()));
        }
        // items with a non-zero view type take two spans
        return SearchFragment.getAdapter(this.fragment).getItemViewType(i) != 0 ? 2 : 1;
    }
}
