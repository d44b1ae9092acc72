/*
 * Runs on the UI thread after the menu has been parsed: dismisses the loader opened by
 * loadMainMenu, picks the fragment's categoryGroup from ShoppingState by categoryIndex, and
 * rebinds the adapter with it.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import com.zendalia.android.model.ShoppingState;

@EvdezoInclude
class MainMenuUpdateRunnable implements Runnable {
    final MainMenuCallback callback;
    MainMenuUpdateRunnable(MainMenuCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        // Dismiss the loader
        ProgressDialogFragment.getInstance().dismiss();
        // Setup new subcategory data
        if(callback.fragment.categoryIndex == 0){   // Women category
            callback.fragment.categoryGroup = ShoppingState.getInstance().getCart();
        }else if(callback.fragment.categoryIndex == 1){   // Men category
            callback.fragment.categoryGroup = ShoppingState.getInstance().getWishList();
        }else if(callback.fragment.categoryIndex == 2){   // Home category
            callback.fragment.categoryGroup = ShoppingState.getInstance().getHistory();
        }
        // Reload recycler view
        callback.fragment.adapter.setSubCategoryData(callback.fragment.categoryGroup);
        callback.fragment.adapter.notifyDataSetChanged();
    }
}
