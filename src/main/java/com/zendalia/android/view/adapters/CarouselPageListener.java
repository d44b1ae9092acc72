/*
 * When a carousel slide is clicked, logs an analytics event and opens MainActivity for that slide.
 * It reads the adapter's activity and ShoppingBag data, always from the first entry of getItems(),
 * and indexes that entry's sub-items by the count it receives.
 */
package com.zendalia.android.view.adapters;

import android.content.Intent;

import com.zendalia.android.callbacks.CountListener;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.activities.MainActivity;
import com.zendalia.android.view.fragments.SubcategoryFragment;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class CarouselPageListener
        implements CountListener {

    final OffersScreen adapter;

    CarouselPageListener(OffersScreen adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCountChanged(int count) {
        // The count argument is the index of the tapped sub-item of items[0]; an index outside
        // that list makes get throw.
        EventTracker.trackEvent(adapter.activity, "SubCategory Carousal " + SubcategoryFragment.pageTitle,
                adapter.subCategoryData.getItems().get(0).getSubItems().get(count).getTitle(), "Clicked", 1);
        String title = adapter.subCategoryData.getItems().get(0).getSubItems().get(count).getTitle();

        Intent intent = new Intent(adapter.activity, MainActivity.class);
        intent.putExtra("SLUG", adapter.subCategoryData.getItems().get(0).getSubItems().get(count).getSlug());
        // A null title, or the literal text "null", falls back to "Marketa", so MainActivity never
        // receives a missing title extra from this path.
        intent.putExtra("TITLE", (title == null || title.equals("null")) ? "Marketa" : title);
        intent.putExtra("PARAMS", adapter.subCategoryData.getItems().get(0).getSubItems().get(count).getParams());
        // A flag value of 0 adds nothing, so the activity launches with default behaviour.
        intent.addFlags(0);
        adapter.activity.startActivity(intent);
    }
}
