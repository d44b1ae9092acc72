/*
 * Redraws a SearchFragment on the UI thread after a page of products arrives. It sizes the
 * progress bar to the page and hides the progress view. It then shows either the empty state or
 * the refreshed list, depending on whether the fragment's whole result list is empty, and finally
 * sets the refreshing flag.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

@EvdezoInclude
class ProductsUpdateRunnable implements Runnable {
    final ProductsCallback owner;
    final ArrayList products;

    ProductsUpdateRunnable(ProductsCallback productsCallback, ArrayList arrayList) {
        this.owner = productsCallback;
        this.products = arrayList;
    }

    @Override
    public void run() {
        // A patch found for run replaces the redraw. Without one, a detached fragment keeps its
        // old views, because the body runs only while an activity is attached.
        Patch patch = EvdezoCrashReporter.getPatch(ProductsUpdateRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[0])
                    .toPatchJoinPoint());
        } else if (this.owner.fragment.getActivity() != null) {
            // The progress bar's maximum is this page's size, for example 10 for a ten-item page,
            // even when earlier pages were loaded.
            SearchFragment.getProgressBar(owner.fragment).setMax(this.products.size());
            SearchFragment.getProgressView(this.owner.fragment).setVisibility(View.GONE);
            // The check uses all accumulated results, not this page. An empty later page therefore
            // still shows the existing list and only refreshes the adapter.
            if (SearchFragment.getResults(this.owner.fragment).size() == 0) {
                SearchFragment.getResultsList(this.owner.fragment).setVisibility(View.GONE);
                SearchFragment.getMessageImage(this.owner.fragment).setVisibility(View.VISIBLE);
                SearchFragment.getMessageText(this.owner.fragment).setVisibility(View.VISIBLE);
                Glide.with(this.owner.fragment.getContext()).load(Integer.valueOf(R.drawable.wishlist_empty)).into(SearchFragment.getMessageImage(this.owner.fragment));
                SearchFragment.getMessageText(this.owner.fragment).setText("No products to display!");
                SearchFragment.getRetryButton(this.owner.fragment).setVisibility(View.GONE);
                // In the empty state the retry and filter buttons are hidden and suggestions are
                // turned off, unlike the error state, which shows the retry button and
                // suggestions.
                SearchFragment.getFilterButton(this.owner.fragment).setVisibility(View.GONE);
                SearchFragment.getEmptyView(this.owner.fragment).setVisibility(View.VISIBLE);
                SearchFragment.setSuggestionsVisible(this.owner.fragment, false);
            } else {
                // The adapter is notified of a full change because ProductsCallback appended to
                // the results list in place.
                SearchFragment.getAdapter(this.owner.fragment).notifyDataSetChanged();
                SearchFragment.getEmptyView(this.owner.fragment).setVisibility(View.GONE);
                SearchFragment.getResultsList(this.owner.fragment).setVisibility(View.VISIBLE);
            }
            SearchFragment.setRefreshing(this.owner.fragment, true);
        }
    }
}
