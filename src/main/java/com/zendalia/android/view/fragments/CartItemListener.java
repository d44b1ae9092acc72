/*
 * Handles two index callbacks from the cart list on behalf of a CartFragment. A single index opens
 * a confirmation dialog whose REMOVE action hands off to RemoveItemCallback. An index pair
 * triggers a quantity update through the fragment. Each callback first asks EvdezoCrashReporter
 * for a patch and, if one is found, runs it with the same arguments instead of the default body.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.callbacks.IndexListener;
import com.zendalia.android.model.CartItem;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CartItemListener implements IndexListener {
    /**
     * The cart screen whose cart and activity both callbacks use; RemoveItemCallback also reaches
     * the fragment through this field.
     */
    final CartFragment fragment;

    CartItemListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public void onIndexChanged(final int position) {
        Patch patch = EvdezoCrashReporter.getPatch(CartItemListener.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(position)})
                    .toPatchJoinPoint());
            return;
        }
        // Nothing is removed here; removal waits for the dialog's done action. Because position is
        // captured now, it must still index the same item when the user confirms.
        MessageDialogFragment dFragment = MessageDialogFragment.getInstance();
        dFragment.setContent("Remove item from cart?");
        dFragment.setDoneText("REMOVE");
        dFragment.setListener(new RemoveItemCallback(this, position));
        MessageDialogFragment.show(this.fragment.getActivity());
    }

    @Override
    public void onRangeChanged(int index, int position) {
        Patch patch = EvdezoCrashReporter.getPatch(CartItemListener.class, "a", int.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{new Integer(index), new Integer(position)}).toPatchJoinPoint());
            return;
        }
        // Both the id and the quantity limit are read from the item at position before
        // updateQuantity changes anything. The id becomes a String by concatenation.
        String itemId = "" + ((CartItem) this.fragment.getCart().getItems().get(position)).getItemId();
        int oldValue = ((CartItem) this.fragment.getCart().getItems().get(position)).getMaxQuantity();
        // index is passed through unchanged as the second argument. For example, onRangeChanged(3,
        // 0) on an item with id 42 and limit 5 calls updateQuantity("42", 3, 5).
        this.fragment.updateQuantity(itemId, index, oldValue);
    }
}
