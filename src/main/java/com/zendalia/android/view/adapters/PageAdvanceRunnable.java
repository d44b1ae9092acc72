package com.zendalia.android.view.adapters;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import com.zendalia.android.model.SubCategoryItem;

@EvdezoInclude
class PageAdvanceRunnable implements Runnable {

    final AutoScrollTask owner;

    PageAdvanceRunnable(AutoScrollTask autoscrolltask) {
        owner = autoscrolltask;
    }

    /**
     * The page count is the product count of sub-category 0. With 3 products the pages go 0, 1, 2,
     * 0.
     */
    @Override
    public void run() {
        // Move to the next page, wrapping back to the first after the last one
        int i = (owner.viewPager.getCurrentItem() != ((SubCategoryItem) owner.host.subCategoryData.getItems().get(0)).getProducts().size() - 1) ? owner.viewPager.getCurrentItem() + 1 : 0;
        // Smooth scrolling is on, so the wrap from the last page back to 0 is animated too.
        owner.viewPager.setCurrentItem(i, true);
    }
}
