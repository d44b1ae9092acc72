/*
 * Called by the wishlist's action button when no error state is shown.
 */
package com.zendalia.android.view.fragments;

public interface EmptyActionCallback {

    void onEmptyAction();
}
