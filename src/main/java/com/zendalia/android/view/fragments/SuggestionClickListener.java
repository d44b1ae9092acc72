/*
 * Applies a tapped autocomplete suggestion: the clicked row's position picks an entry from the
 * SearchFragment's suggestion list through selectAutoComplete.
 */
package com.zendalia.android.view.fragments;

import android.view.View;
import android.widget.AdapterView;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    SuggestionClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Patch patch = EvdezoCrashReporter.getPatch(SuggestionClickListener.class, "onItemClick", AdapterView.class,
                View.class, int.class, long.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{parent, view, new Integer(position), new Long(id)}).toPatchJoinPoint());
            return;
        }
        // Loading is set to false before selectAutoComplete. The position indexes the fragment's
        // current suggestion list, so that list must match what the adapter showed when the row
        // was tapped.
        fragment.setLoading(false);
        fragment.selectAutoComplete(fragment.getSuggestions(), position);
    }
}
