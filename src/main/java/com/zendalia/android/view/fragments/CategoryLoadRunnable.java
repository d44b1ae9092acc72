package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Sends the return with the owner's file once the RAN is verified.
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
        CancelReturnFragment.submitCancelOrReturn(parent.owner.fragment, parent.owner.file);
    }
}
