/*
 * Runs a search when the keyboard's search action fires in the search box, reading the box's
 * current text and passing it to the SearchFragment.
 */
package com.zendalia.android.view.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Patch patch = EvdezoCrashReporter.getPatch(SearchEditorActionListener.class, "onEditorAction", TextView.class,
                int.class, KeyEvent.class);
        if (patch != null) {
            // When a patch exists, its result, converted to boolean, becomes this listener's
            // answer, and the search logic below is skipped.
            return Conversions.booleanValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{v, new Integer(actionId), event}).toPatchJoinPoint()));
        }
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchQuery = fragment.getSearchBox().getText().toString();
            if (searchQuery.length() > 0) {
                fragment.setLoading(false);
                fragment.runSearch(searchQuery);
            }

            // The search action is reported as handled even when the text is empty and no search
            // runs. Other action ids return false and are left to default handling.
            return true;
        }
        return false;
    }
}
