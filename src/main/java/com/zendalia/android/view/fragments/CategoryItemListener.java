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
        // Rebinds the rows from the first up to the current item count.
        fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.getItemCount());
    }
}
