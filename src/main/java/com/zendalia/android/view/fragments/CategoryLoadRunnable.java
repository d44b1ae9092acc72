package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Cancels using the owner's root view and the page title.
 */
@EvdezoInclude
class CategoryLoadRunnable implements Runnable{

    final ApiResponseRunnable parent;

    // Constructor
    CategoryLoadRunnable(ApiResponseRunnable parent){
        this.parent = parent;
    }

    @Override
    public void run() {
        // pageTitle is static, so this is the title of the most recently created
        // SubcategoryFragment.
        CancelReturnFragment.cancel(parent.owner.rootView, parent.owner.pageTitle);
    }
}
