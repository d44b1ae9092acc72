/*
 * Toggles the product's favorite state on a tap and schedules a two-step scale animation on
 * favButton. The current isFavorite value chooses the branch. In each branch LikeHelper.likeItem
 * gets the new state, the product flag is flipped, then a scale-up runnable is posted at 100 ms
 * and a scale-down runnable at 300 ms. The like branch swaps the icon at once, while the unlike
 * branch leaves the icon change to FavUnlikeScaleDownRunnable.
 */
package com.zendalia.android.view.fragments;

import android.os.Handler;
import android.view.View;

import com.zendalia.android.R;
import com.zendalia.android.model.LikeHelper;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class FavClickListener implements View.OnClickListener {
    final ProductDetailFragment fragment;

    FavClickListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(FavClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
        } else if (ProductDetailFragment.getProduct(this.fragment).isFavorite()) {
            new LikeHelper().likeItem(this.fragment.getActivity(), ProductDetailFragment.getProduct(this.fragment), false);
            ProductDetailFragment.getProduct(this.fragment).setFavorite(false);
            // Each no-argument Handler binds to the calling thread's looper. Both delays count
            // from this tap, so the scale-down starts 200 ms after the scale-up.
            new Handler().postDelayed(new FavUnlikeScaleUpRunnable(this), 100);
            new Handler().postDelayed(new FavUnlikeScaleDownRunnable(this), 300);
        } else {
            new LikeHelper().likeItem(this.fragment.getActivity(), ProductDetailFragment.getProduct(this.fragment), true);
            ProductDetailFragment.getProduct(this.fragment).setFavorite(true);
            this.fragment.favButton.setImageResource(R.drawable.ic_favorited);
            new Handler().postDelayed(new FavLikeScaleUpRunnable(this), 100);
            new Handler().postDelayed(new FavLikeScaleDownRunnable(this), 300);
        }
    }
}
