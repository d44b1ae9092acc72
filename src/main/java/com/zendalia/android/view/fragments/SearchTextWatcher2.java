/*
 * Keeps the SearchFragment in step with the search box text. The before-change and on-change
 * callbacks only apply a patch when one exists. afterTextChanged stores the text and clears the
 * loading flag. For non-empty text it then fetches suggestions and shows the suggestion panel; for
 * an empty box it clears the results and shows recent searches.
 */
package com.zendalia.android.view.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class SearchTextWatcher2 implements TextWatcher {
    final SearchFragment fragment;

    SearchTextWatcher2(SearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * No body follows the patch, so without one this callback does nothing; onTextChanged below
     * behaves the same way.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Patch patch = EvdezoCrashReporter.getPatch(SearchTextWatcher2.class, "beforeTextChanged", CharSequence.class,
                int.class, int.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)})
                    .toPatchJoinPoint());
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Patch patch = EvdezoCrashReporter.getPatch(SearchTextWatcher2.class, "onTextChanged", CharSequence.class,
                int.class, int.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)})
                    .toPatchJoinPoint());
        }
    }

    public void afterTextChanged(Editable s) {
        Patch patch = EvdezoCrashReporter.getPatch(SearchTextWatcher2.class, "afterTextChanged", Editable.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{s})
                    .toPatchJoinPoint());
            return;
        }
        // Every change, including one that empties the box, stores the text and sets loading to
        // false before either branch runs.
        fragment.setQueryText(s.toString());
        fragment.setLoading(false);
        if (s.toString().length() > 0) {
            fragment.fetchSuggestions(s.toString());
            fragment.getRecentPanel().setVisibility(View.GONE);
            fragment.getSuggestionPanel().setVisibility(View.VISIBLE);
        } else {
            fragment.getProducts().clear();
            fragment.getResultsAdapter().notifyDataSetChanged();
            fragment.getSuggestionPanel().setVisibility(View.GONE);
            fragment.getEmptyView().setVisibility(View.GONE);
            fragment.getResultsContainer().setVisibility(View.GONE);
            fragment.showRecentSearches();
        }
    }
}
