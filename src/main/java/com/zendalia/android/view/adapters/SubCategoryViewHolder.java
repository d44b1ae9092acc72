/*
 * Caches the title text and divider of one subcategory row; SubCategoryAdapter fills in the text
 * and hides the divider on the first row.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendalia.android.R;

/**
 * Holds the views of a single subcategory row.
 */
public class SubCategoryViewHolder extends RecyclerView.ViewHolder {


    TextView nameText;
    View divider;



    SubCategoryViewHolder(View itemView) {
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.tvName);
        divider = itemView.findViewById(R.id.divider);
    }
}
