/*
 * Receives search suggestions for a SearchFragment. On a STATUS_OK response it drops the
 * fragment's current suggestion adapter, parses the body as a JSON array of terms, and hands them
 * to a SuggestionsUpdateRunnable on the UI thread. HTTP errors and failures do nothing unless a
 * patch handles them, so the suggestions list is left as it is.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.model.SearchTerm;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

@EvdezoInclude
class SuggestionsCallback implements ApiListener {
    final SearchFragment fragment;

    SuggestionsCallback(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        // Each handler looks up a patch under "a" with its own parameter types, and a patch that
        // is found replaces that handler's body.
        Patch patch = EvdezoCrashReporter.getPatch(SuggestionsCallback.class, "a", String.class, String.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().
                    setClassOfMethod(patch.getClassForPatch()).
                    setMethod(patch.getMethodForPatch()).
                    setTarget(this).
                    setArguments(new Object[]{response, code, Integer.valueOf(status)}).
                    toPatchJoinPoint());
        } else if (status == ApiClient.STATUS_OK) {
            try {
                if (SearchFragment.getSuggestionAdapter(this.fragment) != null) {
                    // The fragment's adapter reference is cleared before parsing. It stays null
                    // until SuggestionsUpdateRunnable builds a new one, even if parsing fails or
                    // the fragment is detached.
                    SearchFragment.setSuggestionAdapter(this.fragment, null);
                }
                // Parsed here, off the UI thread. SuggestionsUpdateRunnable puts the terms in the
                // list on the UI thread, where the search input's adapter reads it, so a
                // JSONException from the array or the parser leaves the list as it was.
                ArrayList<SearchTerm> terms = new ResponseParser().parseSearchTerms(new JSONArray(response));
                // When the fragment is detached, the list is not refilled and no adapter is
                // attached.
                if (this.fragment.getActivity() != null) {
                    this.fragment.getActivity().runOnUiThread(new SuggestionsUpdateRunnable(this, terms));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHttpError(int i) {
        // Without a patch, an HTTP error returns having changed nothing.
        Patch patch = EvdezoCrashReporter.getPatch(SuggestionsCallback.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().
                    setClassOfMethod(patch.getClassForPatch()).
                    setMethod(patch.getMethodForPatch()).
                    setTarget(this).
                    setArguments(new Object[]{Integer.valueOf(i)}).
                    toPatchJoinPoint());
        }
    }

    @Override
    public void onFailure() {
        // Network failures are likewise ignored unless a patch handles them.
        Patch patch = EvdezoCrashReporter.getPatch(SuggestionsCallback.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().
                    setClassOfMethod(patch.getClassForPatch()).
                    setMethod(patch.getMethodForPatch()).
                    setTarget(this).
                    setArguments(new Object[0]).
                    toPatchJoinPoint());
        }
    }
}
