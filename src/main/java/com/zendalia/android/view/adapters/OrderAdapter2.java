/*
 * Displays an order history as cards, each with ID, date, total, a summary status and a nested
 * list of its items. While the OrderHistory is null the adapter shows one loader row; once
 * setOrderHistory and refresh supply data, getItemViewType and onCreateViewHolder pick the order
 * card layout. bindOrderHolder fills each card and attaches a new OrderAdapter for its items.
 * Completion events from those nested adapters are forwarded to the SimpleListener set by
 * setListener.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zendalia.android.R;
import com.zendalia.android.callbacks.SimpleListener;
import com.zendalia.android.model.OrderHistory;
import com.zendalia.android.model.OrderItem;
import com.zendalia.android.utility.UiUtils;

import java.util.ArrayList;

public class OrderAdapter2 extends RecyclerView.Adapter {

    private Activity activity = null;
    /**
     * Null means no data has arrived; getItemCount and getItemViewType rely on that to show the
     * loading row.
     */
    private OrderHistory orderHistory = null;

    SimpleListener listener = null;

    public OrderAdapter2(Activity activity, OrderHistory orderHistory) {

        this.activity = activity;
        this.orderHistory = orderHistory;
    }

    /**
     * Callers must call refresh afterwards, since this setter does not notify the RecyclerView.
     */
    public void setOrderHistory(OrderHistory orderHistory) {

        this.orderHistory = orderHistory;
    }

    public void setListener(SimpleListener listener) {

        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return createOrderViewHolder(viewGroup, viewType);
    }

    public OrderViewHolder createOrderViewHolder(ViewGroup viewGroup, int viewType) {

        OrderViewHolder productViewHolder;

        // View types come from getItemViewType: 1 is an order card, 2 the lazy loader, anything
        // else the end-of-list layout, all sharing OrderViewHolder.
        if (viewType == 1) {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_myorders, viewGroup, false);
            productViewHolder = new OrderViewHolder(view);

        } else if (viewType == 2) {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lazy_loader_item, viewGroup, false);
            productViewHolder = new OrderViewHolder(view);

        } else {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.end_of_productlist, viewGroup, false);
            productViewHolder = new OrderViewHolder(view);
        }

        return productViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        bindOrderHolder((OrderViewHolder) viewHolder, i);
    }

    public void bindOrderHolder(final OrderViewHolder viewHolder, int i) {

        // The guard keeps rows with no order at their position, such as the loader, from being
        // bound.
        if (orderHistory != null && i < orderHistory.getOrders().size()) {

            LinearLayout.LayoutParams margins = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Every card gets 8dp left, top and right margins; only the last card also gets an 8dp
            // bottom margin, so gaps between cards stay 8dp while the list still ends with
            // padding.
            if (i < orderHistory.getOrders().size() - 1) {

                margins.setMargins((int) UiUtils.dpToPx(activity, 8), (int) UiUtils.dpToPx(activity, 8), (int) UiUtils.dpToPx(activity, 8), 0); // left, top, right, bottom
            } else {

                margins.setMargins((int) UiUtils.dpToPx(activity, 8), (int) UiUtils.dpToPx(activity, 8), (int) UiUtils.dpToPx(activity, 8), (int) UiUtils.dpToPx(activity, 8)); // left, top, right, bottom
            }

            viewHolder.itemView.setLayoutParams(margins);

            viewHolder.orderId.setText(orderHistory.getOrders().get(i).getOrderId());

            viewHolder.purchaseDate.setText(UiUtils.formatDisplayDate(orderHistory.getOrders().get(i).getPurchaseDate()));

            viewHolder.grandTotal.setText("Rs. " + orderHistory.getOrders().get(i).getGrandTotal());

            ArrayList<OrderItem> items = orderHistory.getOrders().get(i).getItems();
            int canceledCount = 0;
            // Starting at 40 makes the loop keep the smallest code not above 40, so an order with
            // no items, or only codes above 40, shows Delivered.
            int statusCode = 40;

            // the order shows the lowest status code among its items
            for (OrderItem item : items) {

                // Reads the status from the first tag of each item's first detail, so every item
                // needs at least one detail and one tag.
                int code = item.getDetails().get(0).getTags().get(0).getStatus().getCode();
                String status = item.getDetails().get(0).getTags().get(0).getStatus().getName();

                if (code < statusCode) {
                    statusCode = code;
                }

                // The cancelled count matches the status name case-insensitively, separately from
                // the code.
                if (status.toLowerCase().contains("cancelled")) {
                    canceledCount++;
                }
            }

            viewHolder.status.setVisibility(View.VISIBLE);
            // Example: items with codes 30 and 10 give 10 and show Placed, but if both status
            // names contain cancelled it shows Cancelled instead. Codes below 10 or between the
            // listed values, such as 15, hide the status.
            if (statusCode == 10) {
                viewHolder.status.setText("Placed");
                if (canceledCount == items.size()) viewHolder.status.setText("Cancelled");
            } else if (statusCode == 20) {
                viewHolder.status.setText("Processing");
            } else if (statusCode == 30) {
                viewHolder.status.setText("In Transit");
            } else if (statusCode == 40) {
                viewHolder.status.setText("Delivered");
            } else {
                viewHolder.status.setVisibility(View.GONE);
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            viewHolder.itemsRecycler.setLayoutManager(layoutManager);
            // With nested scrolling off, the inner item list moves with the outer list rather than
            // scrolling on its own.
            viewHolder.itemsRecycler.setNestedScrollingEnabled(false);
            viewHolder.itemsRecycler.setHasFixedSize(false);

            // A fresh OrderAdapter is made on every bind, given this card's position and the whole
            // history.
            OrderAdapter orderAdapter = new OrderAdapter(activity, i, orderHistory);
            viewHolder.itemsRecycler.setAdapter(orderAdapter);

            // Passes the inner adapter's onDone on to this adapter's listener, if one is set.
            orderAdapter.setOrderListener(new SimpleListener() {

                @Override
                public void onDone() {

                    if (listener != null) {
                        listener.onDone();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // A null history yields one row, the loader; otherwise there is one row per order.
        return orderHistory == null ? 1 : orderHistory.getOrders().size();
    }

    @Override
    public int getItemViewType(int position) {

        int type;
        // The type depends only on the history, not the position, so every row in the list has the
        // same type.
        if (orderHistory == null) {

            type = 2;
        } else if (orderHistory.getOrders().size() > 0) {

            type = 1;
        } else {

            type = 3;
        }
        return type;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
    }

    public void refresh() {
        // Rebinds all rows, which also rebuilds each card's nested adapter.
        notifyDataSetChanged();
    }
}
