/*
 * Moves focus to the search box when a tab is clicked, then passes the tab list and the clicked
 * view's id to the SearchFragment's selectAutoComplete.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class SearchTabClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchTabClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // A patch from EvdezoCrashReporter, when present, runs in place of this method's body,
        // which is then skipped.
        Patch patch = EvdezoCrashReporter.getPatch(SearchTabClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }
        // Focus is requested before selectAutoComplete runs, so the box already has focus when the
        // tab choice is applied.
        fragment.getSearchBox().requestFocus();
        fragment.selectAutoComplete(fragment.getTabs(), v.getId());
    }
}
