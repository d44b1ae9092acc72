/*
 * Click handler that shows the reviews for the current product by replacing ProductDetailFragment
 * with a ReviewsFragment in R.id.container and adding the change to the back stack. When
 * EvdezoCrashReporter returns a Patch for onClick, that Patch runs instead.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ReplaceFragmentClickListener implements View.OnClickListener {
    final ProductDetailFragment fragment;

    ReplaceFragmentClickListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Patch ReplaceFragmentClickListeneronClickViewVPatch = EvdezoCrashReporter.getPatch(ReplaceFragmentClickListener.class, "onClick", View.class);
        if (ReplaceFragmentClickListeneronClickViewVPatch != null) {
            ReplaceFragmentClickListeneronClickViewVPatch.apply(new PatchJoinPointBuilder().setClassOfMethod(ReplaceFragmentClickListeneronClickViewVPatch.getClassForPatch()).setMethod(ReplaceFragmentClickListeneronClickViewVPatch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {v}).toPatchJoinPoint());
        } else {
            ReviewsFragment reviewsFragment = new ReviewsFragment();
            // The reviews fragment gets the same product object, not a copy made here.
            reviewsFragment.setProduct(fragment.product);
            // Requires an AppCompatActivity host; a back press returns to the product details.
            FragmentTransaction transaction = ((AppCompatActivity) fragment.getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.container, reviewsFragment)
                    .addToBackStack("transaction");
            // Slide needs API 21, so below it the swap is not animated.
            if (Build.VERSION.SDK_INT >= 21) {
                // The reviews screen enters from the bottom edge and exits toward the top, each
                // slide over 400 ms.
                Slide enterSlide = new Slide(Gravity.BOTTOM);
                enterSlide.setDuration(400);
                reviewsFragment.setEnterTransition(enterSlide);
                Slide exitSlide = new Slide(Gravity.TOP);
                exitSlide.setDuration(400);
                reviewsFragment.setExitTransition(exitSlide);
            }
            // Transitions are set before commit, which starts the swap.
            transaction.commit();
        }
    }
}
