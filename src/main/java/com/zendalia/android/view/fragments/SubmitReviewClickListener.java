/*
 * Handles the submit button on the product rating screen. It saves the typed description and the
 * star rating onto the RateProductFragment, checks that fitting, quality and rating are chosen,
 * and only then calls submitReview. Missing choices are checked in the order fitting, quality,
 * rating, and each gets a long toast, so only the first gap is reported per tap.
 */
package com.zendalia.android.view.fragments;

import android.view.View;
import android.widget.Toast;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class SubmitReviewClickListener implements View.OnClickListener {
    final RateProductFragment fragment;

    SubmitReviewClickListener(RateProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Patch patch = EvdezoCrashReporter.getPatch(SubmitReviewClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view})
                    .toPatchJoinPoint());
            return;
        }
        // The review text and rating are stored before validation, so they stay on the fragment even
        // when a toast rejects the submit.
        RateProductFragment.setDescription(fragment, RateProductFragment.getDescriptionEditText(fragment).getText());
        // The rating is truncated to an int, so 4.5 stars is stored as 4 and anything under one
        // star as 0, which fails the rating check below.
        RateProductFragment.setRating(fragment, (int) RateProductFragment.getRatingBar(fragment).getRating());
        // Quality becomes non-null through option listeners such as AverageOptionClickListener.
        if (RateProductFragment.getFitting(fragment) == null)
            Toast.makeText(fragment.getContext(), "Choose fitting",
                    Toast.LENGTH_LONG).show();
        else if (RateProductFragment.getQuality(fragment) == null)
            Toast.makeText(fragment.getContext(), "Choose quality",
                    Toast.LENGTH_LONG).show();
        else if (RateProductFragment.getRating(fragment) == 0)
            Toast.makeText(fragment.getContext(), "Rate the product",
                    Toast.LENGTH_LONG).show();
        else {
            // The review id may be null, and the review is submitted either way.
            if (RateProductFragment.getProduct(fragment).getReview() != null)
                fragment.submitReview(RateProductFragment.getProduct(fragment).getReview());
            else
                fragment.submitReview(null);
        }
    }
}
