/*
 * Handles a saved-card row click: turns the position back into a card index, e.g. position 7 with
 * 3 cart entries gives 0, stores "saved_cards_" plus that index, redraws, and reports the index.
 */
package com.zendalia.android.view.adapters;

import android.view.View;

import com.zendalia.android.view.fragments.PaymentOptionsFragment;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class SavedCardClickListener implements View.OnClickListener {

    final CartSummaryAdapter adapter;
    final int position;

    SavedCardClickListener(CartSummaryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The index uses cartItems' size at click time, not at bind time.
        PaymentOptionsFragment.selectedPaymentMethod = "saved_cards_" + (position - adapter.cartItems.size() - 4);
        adapter.notifyDataSetChanged();
        if (adapter.selectionListener != null) adapter.selectionListener.onIntValue(position - adapter.cartItems.size() - 4);

    }
}
