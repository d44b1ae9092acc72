/*
 * Applies freshly parsed orders to the orders screen on the UI thread, choosing between the list
 * and an empty-state message. OrdersResponseHandler posts it after setting the orders field.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class OrdersLoadedRunnable implements Runnable {
    final OrdersResponseHandler handler;

    OrdersLoadedRunnable(OrdersResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(OrdersLoadedRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // An empty list shows the no-orders panel and clears retryMode, so the message button then
        // finishes the activity instead of retrying. For example, a reply that parses to zero
        // orders shows "Start shopping".
        if (handler.fragment.orders.getOrders().size() == 0) {
            handler.fragment.recycler.setVisibility(View.GONE);
            handler.fragment.messageImage.setVisibility(View.VISIBLE);
            handler.fragment.messageText.setVisibility(View.VISIBLE);
            Glide.with(handler.fragment.getContext())
                    .load(R.drawable.no_orders)
                    .into(handler.fragment.messageImage);
            handler.fragment.messageText.setText("Your order page is empty.\nDo purchase and comeback.");
            handler.fragment.messageButtonText.setText("Start shopping");
            handler.fragment.messageLayout.setVisibility(View.VISIBLE);
            handler.fragment.retryMode = false;
        } else {
            // With at least one order, the adapter gets the new history and is refreshed, and any
            // panel left by an earlier error or empty state is hidden.
            handler.fragment.adapter.setOrderHistory(handler.fragment.orders);
            handler.fragment.adapter.refresh();
            handler.fragment.messageLayout.setVisibility(View.GONE);
            handler.fragment.recycler.setVisibility(View.VISIBLE);
        }
        // Runs on both branches, so the pull-to-refresh spinner stops whichever state is shown.
        handler.fragment.refresher.setRefreshing(false);
    }
}
