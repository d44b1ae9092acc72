/*
 * Closes the filter panel on click when filtering is enabled on the listing fragment: the panel
 * and the filter button get visibility 8 and 0, and products are fetched again. When filtering is
 * not enabled the click does nothing, and a registered Evdezo patch replaces the body.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class FilterToggleClickListener implements View.OnClickListener {
    final ProductListingFragment parent;

    FilterToggleClickListener(ProductListingFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(FilterToggleClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
        } else if (ProductListingFragment.isFilterEnabled(this.parent)) {
            ProductListingFragment.getFilterPanel(this.parent).setVisibility(8);
            ProductListingFragment.getFilterButton(this.parent).setVisibility(0);
            // The fetch uses the initial builder, not the base builder that FilterApplyListener
            // fills with filter parameters.
            this.parent.fetchProducts(ProductListingFragment.getInitialBuilder(this.parent));
        }
    }
}
