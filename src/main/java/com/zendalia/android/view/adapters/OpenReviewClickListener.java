/*
 * Opens the rating screen for the adapter's product when the header's write link is tapped, unless
 * a crash-reporter patch for onClick takes the call. A new RateProductFragment receives the
 * product, replaces whatever occupies R.id.container, and goes on the back stack so that Back
 * returns to the reviews.
 */
package com.zendalia.android.view.adapters;

import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.transition.TransitionInflater;
import android.view.View;

import com.zendalia.android.R;
import com.zendalia.android.view.fragments.RateProductFragment;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class OpenReviewClickListener implements View.OnClickListener {
    final ReviewAdapter adapter;

    OpenReviewClickListener(ReviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Patch patch = EvdezoCrashReporter.getPatch(OpenReviewClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view}).toPatchJoinPoint());
        } else {
            RateProductFragment fragment = new RateProductFragment();
            fragment.bindProduct(adapter.product);
            // The cast requires adapter.activity to be an AppCompatActivity; any other Activity
            // throws ClassCastException here.
            FragmentTransaction transaction = ((AppCompatActivity) adapter.activity).getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("transaction");
            // Transition APIs exist only from API 21, so older devices swap fragments without
            // animation; the transitions are set before commit so they apply to this transaction.
            if (Build.VERSION.SDK_INT >= 21) {
                fragment.setSharedElementReturnTransition(TransitionInflater.from(adapter.activity).inflateTransition(R.transition.change_image_transform));
                fragment.setExitTransition(TransitionInflater.from(adapter.activity).inflateTransition(android.R.transition.fade));
                fragment.setSharedElementEnterTransition(TransitionInflater.from(adapter.activity).inflateTransition(R.transition.change_image_transform));
            }
            transaction.commit();
        }
    }
}
