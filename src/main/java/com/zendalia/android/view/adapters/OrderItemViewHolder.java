/*
 * Caches the child views of one order item row so that the adapter binding it does not call
 * findViewById again on every bind. The constructor looks up each view once by id in the inflated
 * row. The fields are package-private so that classes in this package can read and set them
 * directly.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendalia.android.R;

/**
 * Holds the views of a single order item row.
 */
public class OrderItemViewHolder extends RecyclerView.ViewHolder {


    ImageView productImage;
    TextView brandText;
    TextView nameText;
    TextView statusText;
    TextView errorText;

    /**
     * Containers for the cancel, return, exchange and review actions of the row.
     */
    LinearLayout cancelLayout;
    LinearLayout returnLayout;
    LinearLayout exchangeLayout;
    LinearLayout reviewLayout;

    /**
     * Header labels for the placed, processed, dispatched and delivered steps.
     */
    TextView placedText;
    TextView processedText;
    TextView dispatchedText;
    TextView deliveredText;

    ImageView tabIndicator1;
    ImageView tabIndicator2;
    ImageView tabIndicator3;
    ImageView tabIndicator4;


    /**
     * The row layout must contain every id looked up here: a missing id leaves its field null, and
     * a view of a different type makes its cast throw ClassCastException.
     */
    OrderItemViewHolder(View itemView) {
        super(itemView);
        productImage = (ImageView) itemView.findViewById(R.id.img);
        brandText = (TextView) itemView.findViewById(R.id.tvBrand);
        nameText = (TextView) itemView.findViewById(R.id.tvName);
        statusText = (TextView) itemView.findViewById(R.id.tvStatus);
        errorText = (TextView) itemView.findViewById(R.id.tvError);
        cancelLayout = (LinearLayout) itemView.findViewById(R.id.llCancel);
        returnLayout = (LinearLayout) itemView.findViewById(R.id.llReturn);
        exchangeLayout = (LinearLayout) itemView.findViewById(R.id.llExchange);
        reviewLayout = (LinearLayout) itemView.findViewById(R.id.llReview);





        placedText = (TextView) itemView.findViewById(R.id.hdPlaced);
        processedText = (TextView) itemView.findViewById(R.id.hdProcessed);
        dispatchedText = (TextView) itemView.findViewById(R.id.hdDispatched);
        deliveredText = (TextView) itemView.findViewById(R.id.hdDelivered);




        tabIndicator1 = (ImageView) itemView.findViewById(R.id.tabInd_1);
        tabIndicator2 = (ImageView) itemView.findViewById(R.id.tabInd_2);
        tabIndicator3 = (ImageView) itemView.findViewById(R.id.tabInd_3);
        tabIndicator4 = (ImageView) itemView.findViewById(R.id.tabInd_4);
    }
}
