/*
 * ViewListener callbacks for the wishlist fragment. onClicked re-renders the screen from allList,
 * showing the empty-wishlist prompt when the list is empty and the list views otherwise, and it
 * clears the error state either way. onViewClicked opens MainActivity with the product at the
 * tapped position. onPositionClicked does nothing beyond its patch check.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.callbacks.ViewListener;
import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.io.Serializable;

@EvdezoInclude
class WishListItemListener implements ViewListener {
    final WishlistFragment fragment;

    WishListItemListener(WishlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClicked() {
        Patch patch = EvdezoCrashReporter.getPatch(WishListItemListener.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // These are the same two layouts as in ResponseUiUpdater, but allList is not reloaded and
        // neither loading nor the refresh spinner is touched.
        if (fragment.allList.size() == 0) {

            fragment.swipeRefreshLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorImage.setVisibility(View.VISIBLE);
            fragment.errorText.setVisibility(View.VISIBLE);
            Glide.with(fragment.getContext()).load(Integer.valueOf(R.drawable.lamp)).into(fragment.errorImage);
            fragment.errorText.setText("Make a wish\nAnd it would appear here.");
            fragment.errorButton.setText("Browse Collection");
            fragment.actionButton.setVisibility(View.VISIBLE);
            fragment.isOnErrorState = false;

        } else {
            fragment.recyclerView.getRecycledViewPool().clear();

            fragment.wishlistAdapter.notifyDataSetChanged();

            fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
            fragment.actionButton.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.isOnErrorState = false;
        }
    }

    @Override
    public void onPositionClicked(int position) {
        // Only a patch, when one is present, does anything here; without one the call has no
        // effect.
        Patch patch = EvdezoCrashReporter.getPatch(WishListItemListener.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{position})
                    .toPatchJoinPoint());
        }
    }

    @Override
    public void onViewClicked(int position, View view) {
        Patch patch = EvdezoCrashReporter.getPatch(WishListItemListener.class, "a", int.class, View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{position, view}).toPatchJoinPoint());
            return;
        }
        // The product travels under the "OBJECT" extra; the cast requires it to be Serializable,
        // and a position outside allList's bounds makes get throw.
        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("OBJECT", (Serializable) fragment.allList.get(position));
        fragment.startActivity(intent);
    }
}
