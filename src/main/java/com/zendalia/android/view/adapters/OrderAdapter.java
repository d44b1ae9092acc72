/*
 * Binds each item of one order group from an OrderHistory to a row of order details in a
 * RecyclerView. The constructor picks the group by index and keeps its item list. getItemCount
 * sizes the list from that item list, and the RecyclerView callbacks delegate to
 * createOrderViewHolder and bindOrderViewHolder. Binding reads only the first sub-order, its first
 * line item and that item's first product. From them it fills text, image, a four-step progress
 * tracker and the cancel, return and exchange buttons. Click handlers receive the adapter itself
 * and reach the listener set by setOrderListener through the static getListener.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.callbacks.SimpleListener;
import com.zendalia.android.model.OrderHistory;
import com.zendalia.android.model.OrderItem;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

@EvdezoInclude
public class OrderAdapter extends RecyclerView.Adapter<OrderItemViewHolder> {
    /**
     * Context for Glide image loading and for the color lookups made during binding.
     */
    Activity activity = null;
    private ArrayList<OrderItem> orders = null;
    SimpleListener listener = null;
    /**
     * Index of the chosen order group within orderGroup, as passed to the constructor.
     */
    int position = -1;
    OrderHistory orderGroup = null;

    public OrderAdapter(Activity activity, int i, OrderHistory orderHistory) {
        this.activity = activity;
        orderGroup = orderHistory;
        this.position = i;
        // Throws IndexOutOfBoundsException if i is not a valid group index for the given history.
        orders = ( orderHistory).getOrderGroups().get(i).getOrderItems();
    }

    /**
     * Stored for the click listener classes, which read it back through getListener; it stays null
     * until this is called.
     */
    public void setOrderListener(SimpleListener simpleListener) {
        this.listener = simpleListener;
    }

    public OrderItemViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.innerlist_myorders, parent, false);
        return new OrderItemViewHolder(view);
    }

    /**
     * Every lookup chains get(0) down sub-orders, line items and products, so an order with any of
     * those lists empty throws IndexOutOfBoundsException during binding.
     */
    public void bindOrderViewHolder(OrderItemViewHolder holder, int index) {
        final String productImageLink = orders.get(index).getSubOrders().get(0).getLineItems().get(0).getProducts().get(0).getImageUrl();
        final String productRealName = orders.get(index).getSubOrders().get(0).getLineItems().get(0).getProducts().get(0).getRealName();
        final String productShortName = orders.get(index).getSubOrders().get(0).getLineItems().get(0).getProducts().get(0).getShortName();
        final int pId = orders.get(index).getSubOrders().get(0).getLineItems().get(0).getProductId();
        final String productSlug = orders.get(index).getSubOrders().get(0).getLineItems().get(0).getProducts().get(0).getSlug();

        // Glide ties the image request to the activity's lifecycle and loads the product image URL
        // into the row's image view.
        Glide.with(activity).load(productImageLink).into(holder.productImage);
        holder.brandText.setText(productRealName);
        holder.nameText.setText(productShortName);

        // The courier comes from the last tracking entry. An empty tracking list counts as no
        // courier.
        String courierName =
                orders.get(index).getSubOrders().get(0).getTrackingEntries().size() == 0 ? "null" :
                orders.get(index).getSubOrders().get(0).getTrackingEntries().
                        get(orders.get(index).getSubOrders().get(0).getTrackingEntries().size()-1).getCourierName();

        // The message drives the phase label and the cancelled override, statusType drives the
        // step tracker, and orderType is only handed to the action listeners.
        String statusMessage = orders.get(index).getSubOrders().get(0).getLineItems().get(0).getStatus().getMessage();
        int statusType = orders.get(index).getSubOrders().get(0).getLineItems().get(0).getStatus().getStatusCode();
        boolean orderType = orders.get(index).getSubOrders().get(0).getLineItems().get(0).getStatus().isOrderType();

        // The first matching branch wins, and contains matches substrings, so "Payment Pending"
        // already matches the first test; a message matching no branch leaves the phase label
        // empty.
        String phase = "";
        if (statusMessage.contains("Confirm your order") ||
                statusMessage.contains("Payment Pending") ||
                statusMessage.contains("Order received") ||
                statusMessage.contains("Pending") ||
                statusMessage.contains("Waiting for Seller confirmation") ||
                statusMessage.contains("Got Out of stock") ) {
            phase = "Order Placed";
        }else if (statusMessage.contains("Sorting & packing")) {
            phase = "Order Processed";
        } else if (statusMessage.contains("Order shipped") ||
                statusMessage.contains("Out for Delivery") ||
                statusMessage.contains("Delivery failed") ) {
            phase = "Order Dispatched";
        } else if (statusMessage.contains("With you now")) {
            phase = "Delivered";
        } else if (statusMessage.contains("Cancelled") || statusMessage.contains("Cancelled by seller")) {
            phase = "Cancelled";
        }

        holder.statusText.setText(phase);
        // The rename happens after the phase is chosen, so the phase still comes from the original
        // text and only the displayed message changes.
        if (statusMessage.contains("Confirm your order")) statusMessage = "Order received";
        // With courier name C and message "Order shipped", the text reads "Delivered by C", a
        // newline, then "Order shipped"; with no tracking entries only the message is shown.
        holder.errorText.setText( ( !courierName.equals("null") ? "Delivered by " + courierName + "\n" : "") + statusMessage);

        // Each of the three action buttons is shown or hidden from its own status flag, and both
        // branches set visibility because RecyclerView reuses row views.
        if (orders.get(index).getSubOrders().get(0).getLineItems().get(0).getStatus().isReturnable()) {
            holder.returnLayout.setVisibility(View.VISIBLE);
        }else{
            holder.returnLayout.setVisibility(View.GONE);
        }
        if (orders.get(index).getSubOrders().get(0).getLineItems().get(0).getStatus().isCancellable()) {
            holder.cancelLayout.setVisibility(View.VISIBLE);
        }else{
            holder.cancelLayout.setVisibility(View.GONE);
        }
        if (orders.get(index).getSubOrders().get(0).getLineItems().get(0).getStatus().isExchangeable()) {
            holder.exchangeLayout.setVisibility(View.VISIBLE);
        }else{
            holder.exchangeLayout.setVisibility(View.GONE);
        }

        // Each listener gets the adapter, the row index as it was at bind time and orderType.
        holder.cancelLayout.setOnClickListener(new OpenTypeOneFragmentListener(this, index, orderType));
        holder.returnLayout.setOnClickListener(new OpenTypeTwoFragmentListener(this, index, orderType));
        holder.exchangeLayout.setOnClickListener(new OpenTypeThreeFragmentListener(this, index, orderType));
        // The review button is hidden here, yet it still gets a click listener below.
        holder.reviewLayout.setVisibility(View.GONE);
        // The review button and the product image both open the product by id, slug and short
        // name, through two different listener classes.
        holder.reviewLayout.setOnClickListener(
                new ProductLinkClickListener(this, pId, productSlug, productShortName));
        holder.productImage.setOnClickListener(
                new ProductLinkClickListenerAlt(this, pId, productSlug, productShortName));

        // Each higher code from 10 to 40 turns one more of the four step indicators into a check
        // and one more step label to the primary color; for 30, placed, processed and dispatched
        // are checked while delivered keeps the secondary color.
        if (statusType == 10) {
            holder.tabIndicator1.setImageResource(R.drawable.ic_check_ok);
            holder.tabIndicator2.setImageResource(R.drawable.ic_cart_indicator);
            holder.tabIndicator3.setImageResource(R.drawable.ic_cart_indicator);
            holder.tabIndicator4.setImageResource(R.drawable.ic_cart_indicator);
            holder.placedText.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
            holder.processedText.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
            holder.dispatchedText.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
            holder.deliveredText.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
        } else if (statusType == 20) {
            holder.tabIndicator1.setImageResource(R.drawable.ic_check_ok);
            holder.tabIndicator2.setImageResource(R.drawable.ic_check_ok);
            holder.tabIndicator3.setImageResource(R.drawable.ic_cart_indicator);
            holder.tabIndicator4.setImageResource(R.drawable.ic_cart_indicator);
            holder.placedText.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
            holder.processedText.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
            holder.dispatchedText.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
            holder.deliveredText.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
        } else if (statusType == 30) {
            holder.tabIndicator1.setImageResource(R.drawable.ic_check_ok);
            holder.tabIndicator2.setImageResource(R.drawable.ic_check_ok);
            holder.tabIndicator3.setImageResource(R.drawable.ic_check_ok);
            holder.tabIndicator4.setImageResource(R.drawable.ic_cart_indicator);
            holder.placedText.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
            holder.processedText.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
            holder.dispatchedText.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
            holder.deliveredText.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
        } else if (statusType == 40) {
            holder.tabIndicator1.setImageResource(R.drawable.ic_check_ok);
            holder.tabIndicator2.setImageResource(R.drawable.ic_check_ok);
            holder.tabIndicator3.setImageResource(R.drawable.ic_check_ok);
            holder.tabIndicator4.setImageResource(R.drawable.ic_check_ok);
            holder.placedText.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
            holder.processedText.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
            holder.dispatchedText.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
            holder.deliveredText.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
        }

        // Runs after the tracker is set, so any message containing "Cancelled" resets all four
        // indicators and labels to the unchecked, secondary look, whatever the status code.
        if (statusMessage.contains("Cancelled")) {
            holder.tabIndicator1.setImageResource(R.drawable.ic_cart_indicator);
            holder.tabIndicator2.setImageResource(R.drawable.ic_cart_indicator);
            holder.tabIndicator3.setImageResource(R.drawable.ic_cart_indicator);
            holder.tabIndicator4.setImageResource(R.drawable.ic_cart_indicator);
            holder.placedText.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
            holder.processedText.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
            holder.dispatchedText.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
            holder.deliveredText.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
        }
    }

    /**
     * Delegates to createOrderViewHolder, which inflates the row layout without attaching it to
     * the parent, as RecyclerView expects.
     */
    @Override
    public OrderItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createOrderViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(OrderItemViewHolder orderItemViewHolder, final int i) {
        bindOrderViewHolder((OrderItemViewHolder) orderItemViewHolder, i);
    }

    /**
     * Counts the items of the chosen group only, not the whole order history.
     */
    @Override
    public int getItemCount() {

        return orders.size();

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * The listener told when a cancel, return or exchange of a row went through.
     */
    static SimpleListener getListener(OrderAdapter adapter) {
        return adapter.listener;
    }
}
