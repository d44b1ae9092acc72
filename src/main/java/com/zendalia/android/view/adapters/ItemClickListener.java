/*
 * Forwards a tap on a product cell to the adapter's ViewListener, passing the bound position and
 * the product image view.
 */
package com.zendalia.android.view.adapters;

import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class ItemClickListener implements View.OnClickListener {

    final ProductAdapter adapter;
    final int position;
    final ProductViewHolder2 holder;

    ItemClickListener(ProductAdapter productadapter, int i, ProductViewHolder2 pvh) {
        adapter = productadapter;
        position = i;
        holder = pvh;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens if no listener was set. The position is the one captured when the cell
        // was bound.
        if (adapter.listener != null)
            adapter.listener.onViewClicked(position, holder.productImage);
    }
}
