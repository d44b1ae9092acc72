/*
 * Gives each item in the product grid its span size from the adapter's view type: type 0 takes one
 * span and any other type takes two. A registered Evdezo patch can supply the size instead, and
 * its result is converted to an int.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ProductSpanSizeLookup extends android.support.v7.widget.GridLayoutManager.SpanSizeLookup {
    final ProductListingFragment parent;

    ProductSpanSizeLookup(ProductListingFragment parent) {
        this.parent = parent;
    }

    @Override
    public int getSpanSize(int position) {
        // One span is the default, and it is kept when the adapter reports view type 0.
        int spanSize = 1;
        Patch patch = EvdezoCrashReporter.getPatch(ProductSpanSizeLookup.class, "a", int.class);
        if (patch != null) {
            // When a patch is applied, the adapter is not consulted at all.
            spanSize = Conversions.intValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{new Integer(position)}).toPatchJoinPoint()));
        } else if (ProductListingFragment.getAdapter(this.parent).getItemViewType(position) != 0) {
            // Items of any non-zero view type take the whole row
            spanSize = 2;
        }
        return spanSize;
    }
}
