/*
 * Opens the filter screen when clicked, but only if the SearchFragment holds at least one
 * category. A new FilterFragment receives the categories and current filters, replaces the
 * container's content, and is added to the back stack. It is handed a FilterApplyCallback, so the
 * chosen filters flow back into the SearchFragment through this listener's fragment field.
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
class FilterOpenClickListener2 implements View.OnClickListener {
    final SearchFragment fragment;

    FilterOpenClickListener2(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        Patch patch = EvdezoCrashReporter.getPatch(FilterOpenClickListener2.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view})
                    .toPatchJoinPoint());
            return;
        }
        if (fragment.getCategories().size() > 0) {
            FilterFragment filterFragment = new FilterFragment();
            filterFragment.setCategories(fragment.getCategories(), fragment.getFilters());
            FragmentTransaction fragmentTransaction = fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, filterFragment).addToBackStack("transaction");

            // Slide transitions exist only from API 21 on, so older devices get the replacement
            // without an enter or exit animation.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                filterFragment.setEnterTransition(new Slide(80));
                filterFragment.setExitTransition(new Slide(48));
            }

            fragmentTransaction.commit();

            // commit only schedules the transaction, so the callback is still set on this same
            // FilterFragment object after commit.
            filterFragment.setCallback(new FilterApplyCallback(this));
        }
    }
}
