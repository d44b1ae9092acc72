/*
 * Opens FilterFragment over the product listing on click and hands it the fragment's categories
 * and current filters. The new fragment replaces the container view and goes on the back stack. A
 * FilterApplyListener built around this listener becomes its callback, so applied filters come
 * back to the listing. Nothing happens while the category list is empty.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.transition.Slide;
import android.view.View;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class FilterOpenClickListener implements View.OnClickListener {
    final ProductListingFragment parent;

    FilterOpenClickListener(ProductListingFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(FilterOpenClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
        } else if (ProductListingFragment.getCategories(this.parent).size() > 0) {
            FilterFragment newFragment = new FilterFragment();
            newFragment.setCategories(ProductListingFragment.getCategories(this.parent), ProductListingFragment.getFilters(this.parent));
            FragmentTransaction transaction = this.parent.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, newFragment).addToBackStack("transaction");
            // Enter and exit slides are set only on API 21 and above, where
            // android.transition.Slide exists, and they are set before the commit.
            if (Build.VERSION.SDK_INT >= 21) {
                newFragment.setEnterTransition(new Slide(80));
                newFragment.setExitTransition(new Slide(48));
            }
            transaction.commit();
            // The callback is attached after commit, which only schedules the transaction.
            newFragment.setCallback(new FilterApplyListener(this));
        }
    }
}
