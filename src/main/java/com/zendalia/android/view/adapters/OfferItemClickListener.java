/*
 * Handles clicks on an offer row by logging an analytics event and opening MainActivity with the
 * slug, title and params of the matching sub-item of the first saved item.
 */
package com.zendalia.android.view.adapters;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.activities.MainActivity;
import com.zendalia.android.view.fragments.SubcategoryFragment;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class OfferItemClickListener
        implements View.OnClickListener {

    final OffersScreen adapter;
    /**
     * The raw adapter position, not a list index.
     */
    final int position;

    OfferItemClickListener(OffersScreen adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Offer rows follow the carousel row, the n discount rows and the offer header, so the
        // sub-item index is position - (n + 2). With 3 discount items, position 5 maps to sub-item
        // 0 and position 7 to sub-item 2. Each lookup reads the adapter's current data at click
        // time.
        EventTracker.trackEvent(adapter.activity, "SubCategory Offers " + SubcategoryFragment.pageTitle,
                adapter.subCategoryData.getSavedItems().get(0)
                        .getSubItems().get(position - (adapter.subCategoryData.getDiscountItems().size() + 2)).getTitle(), "Clicked", 1);
        Intent intent = new Intent(adapter.activity, MainActivity.class);
        intent.putExtra("SLUG", adapter.subCategoryData.getSavedItems().get(0)
                .getSubItems().get(position - (adapter.subCategoryData.getDiscountItems().size() + 2)).getSlug());
        intent.putExtra("TITLE", adapter.subCategoryData.getSavedItems().get(0)
                .getSubItems().get(position - (adapter.subCategoryData.getDiscountItems().size() + 2)).getTitle());
        intent.putExtra("PARAMS", adapter.subCategoryData.getSavedItems().get(0)
                .getSubItems().get(position - (adapter.subCategoryData.getDiscountItems().size() + 2)).getParams());
        intent.addFlags(0);

        adapter.activity.startActivity(intent);
    }
}
