/*
 * Holds the four child views of a notification card, each looked up once when the item is
 * inflated, so binding need not search again. The same class wraps every layout the adapter
 * inflates. A field is null when that layout has no view with its id.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendalia.android.R;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    TextView timeView;
    TextView titleView;
    TextView descriptionView;
    ImageView imageView;


    NotificationViewHolder(View itemView) {

        super(itemView);
        timeView = (TextView) itemView.findViewById(R.id.tvTime);
        titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        descriptionView = (TextView) itemView.findViewById(R.id.tvDescription);
        imageView = (ImageView) itemView.findViewById(R.id.img);

    }
}
