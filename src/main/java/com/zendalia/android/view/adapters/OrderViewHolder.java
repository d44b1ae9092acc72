/*
 * Looks up the views an order card, loader or end-of-list row may contain, so OrderAdapter2 can
 * use one holder type for all three layouts. findViewById returns null for any id absent from the
 * inflated layout, so only fields present in that layout can be used.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendalia.android.R;

public class OrderViewHolder extends RecyclerView.ViewHolder {

    TextView orderId;
    TextView purchaseDate;
    TextView grandTotal;
    TextView status;
    RecyclerView itemsRecycler;
    ImageView image;
    TextView label;

    OrderViewHolder(View view) {
        super(view);
        orderId = (TextView) view.findViewById(R.id.tvOrderID);
        purchaseDate = (TextView) view.findViewById(R.id.tvPurchaseDate);
        grandTotal = (TextView) view.findViewById(R.id.tvGrandTotal);
        status = (TextView) view.findViewById(R.id.tvStatus);
        itemsRecycler = (RecyclerView) view.findViewById(R.id.recycler);
        image = (ImageView) view.findViewById(R.id.img);
        label = (TextView) view.findViewById(R.id.tv);
    }
}
