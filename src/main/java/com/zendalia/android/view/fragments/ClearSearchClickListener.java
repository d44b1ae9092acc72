/*
 * Resets the search screen when clicked: the result list is emptied and hidden, the search box
 * text is cleared, and a fresh suggestion adapter is built over the emptied suggestion list and
 * attached to the box. All of this state lives on the shared SearchFragment, and a patch from
 * EvdezoCrashReporter, when one is found, runs instead of the body.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import com.zendalia.android.R;
import com.zendalia.android.view.adapters.CustomerAdapter;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ClearSearchClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    ClearSearchClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(ClearSearchClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }
        // Clearing the list alone does not redraw the results view, so notifyDataSetChanged right
        // after tells the adapter that its backing list changed.
        fragment.getProducts().clear();
        fragment.getResultsAdapter().notifyDataSetChanged();
        fragment.getResultsContainer().setVisibility(View.GONE);
        fragment.getSearchBox().setText("");
        fragment.getSuggestions().clear();
        // A new CustomerAdapter is built over the now-empty suggestion list and then set on the
        // search box, or the box would keep showing its old adapter.
        fragment.setSuggestionsAdapter(new CustomerAdapter(fragment.getContext(), R.layout.list_searchsuggestion, fragment.getSuggestions()));
        fragment.getSearchBox().setAdapter(fragment.getSuggestionsAdapter());
        fragment.getSuggestionPanel().setVisibility(View.GONE);
        fragment.getActivity().getWindow().setSoftInputMode(5);
    }
}
