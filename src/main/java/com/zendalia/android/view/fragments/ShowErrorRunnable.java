/*
 * Shows the error state of a SavedCardsFragment, but only while the fragment has an activity. It
 * sets the loading state to true and shows the message layout with the compass image, the text
 * "Something went wrong!", a "Retry" action text and the retry button. It then hides the progress
 * view.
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
class ShowErrorRunnable implements Runnable {
    final SavedCardsFragment fragment;

    ShowErrorRunnable(SavedCardsFragment savedCardsFragment) {
        this.fragment = savedCardsFragment;
    }

    @Override
    public void run() {
        // A patch found for run replaces the whole error display, and the activity check is
        // skipped.
        Patch patch = EvdezoCrashReporter.getPatch(ShowErrorRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[0])
                    .toPatchJoinPoint());
        } else if (fragment.getActivity() != null) {
            SavedCardsFragment.setLoadingState(fragment, true);
            SavedCardsFragment.getMessageLayout(fragment).setVisibility(View.VISIBLE);
            SavedCardsFragment.getMessageImage(fragment).setVisibility(View.VISIBLE);
            SavedCardsFragment.getMessageText(fragment).setVisibility(View.VISIBLE);
            // The image view is made visible before Glide loads the drawable resource into it.
            Glide.with(fragment.getContext()).load(Integer.valueOf(R.drawable.compass)).into(SavedCardsFragment.getMessageImage(fragment));
            SavedCardsFragment.getMessageText(fragment).setText("Something went wrong!");
            // The "Retry" label goes on the separate action text view; the retry button itself is
            // only made visible.
            SavedCardsFragment.getMessageActionText(fragment).setText("Retry");
            SavedCardsFragment.getRetryButton(fragment).setVisibility(View.VISIBLE);
            SavedCardsFragment.getProgress(fragment).setVisibility(View.GONE);
        }

    }
}
