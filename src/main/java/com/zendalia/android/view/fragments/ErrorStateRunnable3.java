/*
 * Switches a SearchFragment into its error state, but only while the fragment has an activity. It
 * stops further loading, shows suggestions, and shows the empty view with the compass image, a
 * "Something went wrong!" message and a "Retry" button. It then hides the results list and the
 * progress view.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ErrorStateRunnable3 implements Runnable {
    final SearchFragment fragment;

    ErrorStateRunnable3(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void run() {
        // A patch found for run replaces the whole error display, and the activity check is
        // skipped.
        Patch patch = EvdezoCrashReporter.getPatch(ErrorStateRunnable3.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[0])
                    .toPatchJoinPoint());
        } else if (this.fragment.getActivity() != null) {
            SearchFragment.setCanLoadMore(this.fragment, false);
            SearchFragment.setSuggestionsVisible(this.fragment, true);
            SearchFragment.getEmptyView(this.fragment).setVisibility(View.VISIBLE);
            SearchFragment.getMessageImage(this.fragment).setVisibility(View.VISIBLE);
            SearchFragment.getMessageText(this.fragment).setVisibility(View.VISIBLE);
            // Glide loads the drawable resource id into the message image, which was made visible
            // just before the load.
            Glide.with(this.fragment.getContext()).load(Integer.valueOf(R.drawable.compass)).into(SearchFragment.getMessageImage(this.fragment));
            SearchFragment.getMessageText(this.fragment).setText("Something went wrong!");
            SearchFragment.getRetryButton(this.fragment).setText("Retry");
            SearchFragment.getRetryButton(this.fragment).setVisibility(View.VISIBLE);
            SearchFragment.getEmptyView(this.fragment).setVisibility(View.VISIBLE);
            // The results list and the progress view are hidden last, so only the empty view, its
            // message and the retry button stay on screen.
            SearchFragment.getResultsList(this.fragment).setVisibility(View.GONE);
            SearchFragment.getProgressView(this.fragment).setVisibility(View.GONE);
        }
    }
}
