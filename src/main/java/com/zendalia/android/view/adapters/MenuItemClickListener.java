/*
 * Handles clicks on a discount menu row, logging an analytics event first either way. A row with
 * sub-items toggles its own expanded flag, collapses any other expanded row, records the new
 * expandedPosition in the adapter and notifies itemClickListener. A row without sub-items opens
 * MainActivity directly.
 */
package com.zendalia.android.view.adapters;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.activities.MainActivity;
import com.zendalia.android.view.fragments.SubcategoryFragment;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class MenuItemClickListener
        implements View.OnClickListener {

    final OffersScreen adapter;
    /**
     * An index into getDiscountItems(); OffersScreen has already subtracted the carousel row.
     */
    final int position;

    MenuItemClickListener(OffersScreen adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.subCategoryData.getDiscountItems().get(position).getSubItems().size() > 0) {
            EventTracker.trackEvent(adapter.activity, "SubCategory Menu " + SubcategoryFragment.pageTitle, adapter.subCategoryData.getDiscountItems().get(position).getTitle(), "Clicked", 1);

            // Keeps at most one row expanded. Example: with expandedPosition 2, clicking row 5
            // sets row 2's flag to false, toggles row 5 to expanded and sets expandedPosition to
            // 5.
            if (position != adapter.expandedPosition && adapter.expandedPosition != -1) {
                adapter.subCategoryData.getDiscountItems().get(adapter.expandedPosition).setExpanded(false);
            }
            adapter.subCategoryData.getDiscountItems().get(position).setExpanded(!adapter.subCategoryData.getDiscountItems().get(position).isExpanded());
            // expandedPosition only changes when the row ends up expanded. Collapsing row 5 leaves
            // it at 5 with the row's flag false, so collapsing it again later only writes false
            // again.
            if (adapter.subCategoryData.getDiscountItems().get(position).isExpanded()) {
                adapter.expandedPosition = position;
            }

            // Only model flags change here and no notify method is called; the listener receives
            // the discount index.
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onCountChanged(position);
            }

        } else {
            EventTracker.trackEvent(adapter.activity, "SubCategory Items " + SubcategoryFragment.pageTitle, adapter.subCategoryData.getDiscountItems().get(position).getTitle(), "Clicked", 1);

            // Rows without sub-items pass their slug, title and params straight through. Unlike
            // the carousel path, the title gets no fallback.
            Intent intent = new Intent(adapter.activity, MainActivity.class);
            intent.addFlags(0);
            intent.putExtra("SLUG", adapter.subCategoryData.getDiscountItems().get(position).getSlug());
            intent.putExtra("TITLE", adapter.subCategoryData.getDiscountItems().get(position).getTitle());
            intent.putExtra("PARAMS", adapter.subCategoryData.getDiscountItems().get(position).getParams());
            adapter.activity.startActivity(intent);
        }
    }
}
