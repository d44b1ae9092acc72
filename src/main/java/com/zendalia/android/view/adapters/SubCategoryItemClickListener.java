/*
 * Handles a click on a subcategory row by logging a tracking event named with the current
 * SubcategoryFragment.pageTitle, then opening MainActivity with the item's slug, title and params
 * as extras.
 */
package com.zendalia.android.view.adapters;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.activities.MainActivity;
import com.zendalia.android.view.fragments.SubcategoryFragment;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class SubCategoryItemClickListener implements
        View.OnClickListener {

    final int position;
    final SubCategoryAdapter adapter;
    SubCategoryItemClickListener(SubCategoryAdapter subCategoryAdapter, int position) {
        this.adapter = subCategoryAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item is read from the adapter's list at click time, using the position saved at bind
        // time.
        EventTracker.trackEvent(adapter.context, "SubCategory Items " + SubcategoryFragment.pageTitle, adapter.items.get(position).getTitle(), "Clicked", 1);
        final Intent intent = new Intent(adapter.context, MainActivity.class);
        // Adding a zero flag set leaves the intent's flags unchanged.
        intent.addFlags(0);
        intent.putExtra("SLUG", adapter.items.get(position).getSlug());
        intent.putExtra("TITLE", adapter.items.get(position).getTitle());
        intent.putExtra("PARAMS", adapter.items.get(position).getParams());

        adapter.context.startActivity(intent);
    }
}
