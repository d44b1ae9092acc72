/*
 * One holder class serves every home row layout and looks up all five views at once. findViewById
 * returns null for ids the inflated layout lacks, so onBindViewHolder touches only the views that
 * match the row's kind.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendalia.android.R;

public class HomeViewHolder extends RecyclerView.ViewHolder {
    LinearLayout womenLayout, menLayout, homeLayout;
    ImageView image;
    TextView title;

    HomeViewHolder(View itemView) {
        super(itemView);
        womenLayout = (LinearLayout) itemView.findViewById(R.id.llWomen);
        menLayout = (LinearLayout) itemView.findViewById(R.id.llmen);
        homeLayout = (LinearLayout) itemView.findViewById(R.id.llhome);
        image = (ImageView) itemView.findViewById(R.id.img);
        title = (TextView) itemView.findViewById(R.id.tvTitle);
    }
}
