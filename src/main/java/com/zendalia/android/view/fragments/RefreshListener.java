/*
 * Reloads the order list when the user pulls to refresh.
 */
package com.zendalia.android.view.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OrdersFragment fragment;

    RefreshListener(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // A registered patch replaces the whole refresh, including the fetch.
        Patch patch = EvdezoCrashReporter.getPatch(RefreshListener.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // The spinner keeps turning until OrdersLoadedRunnable or ErrorStateRunnable2 calls
        // setRefreshing(false) after the request ends.
        fragment.fetchOrders();
    }
}
