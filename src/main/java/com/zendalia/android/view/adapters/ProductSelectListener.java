/*
 * Callback that ProductClickListener calls with the tapped card's position.
 */
package com.zendalia.android.view.adapters;

public interface ProductSelectListener {

    void onItemSelected(int position);
}
