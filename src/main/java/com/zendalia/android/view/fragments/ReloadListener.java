/*
 * Restarts the order load from scratch when the order adapter calls onDone on this listener.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.callbacks.SimpleListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ReloadListener implements SimpleListener {
    final OrdersFragment fragment;

    ReloadListener(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDone() {
        Patch patch = EvdezoCrashReporter.getPatch(ReloadListener.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // The held orders are discarded, and the adapter is given null and refreshed before the
        // new request, so the old history is not kept while reloading. A view rebuilt before the
        // reply arrives also sees null and fetches again.
        fragment.orders = null;
        fragment.adapter.setOrderHistory(fragment.orders);
        fragment.adapter.refresh();
        fragment.fetchOrders();
    }
}
