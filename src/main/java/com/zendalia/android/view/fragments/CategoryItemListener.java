package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import com.zendalia.android.callbacks.CountListener;

/**
 * Any count change restarts auto-scroll over the whole list. The count value itself is not used.
 */
@EvdezoInclude class CategoryItemListener implements CountListener {
    final SubcategoryFragment fragment;
    CategoryItemListener(SubcategoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onCountChanged(int count) {
        // The scroll range runs from the first subcategory up to the current subcategory count.
        fragment.adapter.startAutoScroll(0, fragment.adapter.getSubCategoryCount());
    }
}
