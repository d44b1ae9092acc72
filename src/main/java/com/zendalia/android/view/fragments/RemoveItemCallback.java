/*
 * Acts on the answer to the remove-item dialog that CartItemListener opens. On done, it logs a
 * Cart Removed event with the item's name and asks the fragment to remove the item at the stored
 * position. Both callbacks defer to an EvdezoCrashReporter patch when one exists.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.model.CartItem;
import com.zendalia.android.utility.EventTracker;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class RemoveItemCallback implements DialogActionListener {
    /**
     * The index captured when the dialog opened. It is used as is, so the cart must still hold the
     * same item at that index.
     */
    final int position;
    final CartItemListener listener;

    RemoveItemCallback(final CartItemListener cartItemListener, final int i) {
        this.listener = cartItemListener;
        this.position = i;
    }

    @Override
    public void onDone() {
        Patch patch = EvdezoCrashReporter.getPatch(RemoveItemCallback.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // The name is read before removeItem runs, because afterwards position would point at a
        // different item or past the end of the list.
        EventTracker.trackEvent(this.listener.fragment.getActivity(), "Cart", "Removed",
                "" + ((CartItem) this.listener.fragment.getCart().getItems().get(this.position)).getName(), 1);

        this.listener.fragment.removeItem(this.position);
    }

    @Override
    public void onCancel() {
        // Without a patch, cancelling leaves the cart untouched.
        Patch patch = EvdezoCrashReporter.getPatch(RemoveItemCallback.class, "b", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        }
    }
}
