/*
 * Applies a parsed list of products to the wishlist on the UI thread. It replaces allList with the
 * loaded products, then shows either the empty-wishlist prompt or the refreshed list. Finally it
 * re-arms pagination and stops the refresh spinner. ApiResponseCallback builds it after parsing
 * the response off the UI thread.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.model.Product;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

@EvdezoInclude
class ResponseUiUpdater implements Runnable {
    final ApiResponseCallback parent;
    /**
     * Products parsed from the response's "results" array; run copies its elements into allList.
     */
    final ArrayList<Product> loaded;

    ResponseUiUpdater(ApiResponseCallback parent, ArrayList<Product> loaded) {
        this.parent = parent;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(ResponseUiUpdater.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }

        if (parent.fragment.getActivity() != null) {

            // Clear-then-addAll replaces rather than appends: 20 old items plus 5 loaded leave
            // allList holding exactly those 5.
            parent.fragment.allList.clear();
            parent.fragment.allList.addAll(loaded);
            parent.fragment.recyclerView.setClickable(true);

            // An empty result shows the lamp image and "Browse Collection", and isOnErrorState =
            // false routes the button press to actionCallback.onEmptyAction.
            if (parent.fragment.allList.size() == 0) {

                parent.fragment.swipeRefreshLayout.setVisibility(View.GONE);
                parent.fragment.recyclerView.setVisibility(View.GONE);
                parent.fragment.errorImage.setVisibility(View.VISIBLE);
                parent.fragment.errorText.setVisibility(View.VISIBLE);
                Glide.with(parent.fragment.getContext()).load(Integer.valueOf(R.drawable.lamp)).into(parent.fragment.errorImage);
                parent.fragment.errorText.setText("Make a wish\nAnd it would appear here.");
                parent.fragment.errorButton.setText("Browse Collection");
                parent.fragment.actionButton.setVisibility(View.VISIBLE);
                parent.fragment.isOnErrorState = false;

            } else {
                // The recycled view pool is cleared before the adapter is told that the whole data
                // set changed.
                parent.fragment.recyclerView.getRecycledViewPool().clear();

                parent.fragment.wishlistAdapter.notifyDataSetChanged();

                parent.fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
                parent.fragment.actionButton.setVisibility(View.GONE);
                parent.fragment.recyclerView.setVisibility(View.VISIBLE);
            }
            // Setting loading to true lets ScrollPaginationListener test for the list end again;
            // that listener sets it back to false once the end is reached.
            parent.fragment.loading = true;
            parent.fragment.swipeRefreshLayout.setRefreshing(false);
        }

    }
}
