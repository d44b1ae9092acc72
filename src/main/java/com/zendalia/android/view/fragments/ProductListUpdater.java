/*
 * Runs on the UI thread after ProductListCallback has merged a page into the fragment. It redraws
 * the listing screen from the fragment's current state: it expands the toolbar's app bar and sizes
 * the progress bar from productsCount. It then either shows an empty-state message or notifies the
 * adapter and shows the list, and finally marks loading complete. All state is read through
 * callback.fragment, so it sees whatever the callback wrote before posting this runnable.
 */
package com.zendalia.android.view.fragments;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude class ProductListUpdater implements Runnable {
    final ProductListCallback callback;

    ProductListUpdater(ProductListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A patch delivered at runtime replaces the method body when present
        Patch patch = EvdezoCrashReporter.getPatch(ProductListUpdater.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        if (callback.fragment.getActivity() != null) {

            // The cast is made only when the toolbar's parent really is an AppBarLayout, because
            // any other parent would throw ClassCastException.
            if (callback.fragment.toolbar.getParent() instanceof AppBarLayout) {
                ((AppBarLayout)callback.fragment.toolbar.getParent()).setExpanded(true,true);
            }

            // A total of 0 hides the progress bar; any other count shows it with that count as its
            // max and prefix text.
            if (callback.fragment.productsCount == 0) {
                callback.fragment.progressBar.setVisibility(View.GONE);
            } else {
                callback.fragment.progressBar.setVisibility(View.VISIBLE);
            }

            callback.fragment.progressBar.setMax(callback.fragment.productsCount);
            callback.fragment.progressBar.setPrefixText(callback.fragment.productsCount + "");

            // This checks the accumulated list, not the latest page, so the empty state appears
            // only when no page so far has returned products.
            if (callback.fragment.products.size() == 0) {
                callback.fragment.recyclerView.setVisibility(View.GONE);
                callback.fragment.emptyIcon.setVisibility(View.VISIBLE);
                callback.fragment.statusText.setVisibility(View.VISIBLE);
                Glide.with(callback.fragment.getContext()).load(Integer.valueOf(R.drawable.wishlist_empty)).into(callback.fragment.emptyIcon);
                callback.fragment.statusText.setText("No products to display!");
                callback.fragment.retry.setVisibility(View.GONE);
                callback.fragment.filterButton.setVisibility(View.GONE);
                callback.fragment.messageLayout.setVisibility(View.VISIBLE);
                callback.fragment.showHideProgressBar(false);
            } else {
                callback.fragment.productAdapter.notifyDataSetChanged();
                callback.fragment.messageLayout.setVisibility(View.GONE);
                callback.fragment.recyclerView.setVisibility(View.VISIBLE);
            }

            // Set on both branches, including the empty case.
            callback.fragment.setLoadCompleted(true);
        }
    }
}
