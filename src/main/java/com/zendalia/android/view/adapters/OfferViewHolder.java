/*
 * Caches the views of an offer cell. These include text and image views, a nested RecyclerView,
 * and a ViewPager paired with a CircleIndicator for paged content.
 */
package com.zendalia.android.view.adapters;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendalia.android.R;

import me.relex.circleindicator.CircleIndicator;

public class OfferViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout container;
    TextView name;
    ImageView image;
    RecyclerView recycler;
    View interDivider;
    TextView offerHeader;
    TextView title;
    TextView description;
    ImageView logo;
    ViewPager pager;
    CircleIndicator pageIndicator;

    /**
     * Every lookup happens once at construction, so binding code reuses these references instead
     * of searching the view tree again. Each cast requires the layout's view under that id to be
     * of the stated type; a mismatch throws ClassCastException as soon as the holder is built.
     */
    OfferViewHolder(View itemView) {
        super(itemView);
        container = (RelativeLayout) itemView.findViewById(R.id.rlContainer);
        name = (TextView) itemView.findViewById(R.id.tvName);
        image = (ImageView) itemView.findViewById(R.id.img);
        recycler = (RecyclerView) itemView.findViewById(R.id.recycler);
        interDivider = itemView.findViewById(R.id.Interdivider);
        offerHeader = (TextView) itemView.findViewById(R.id.tvOfferHeader);
        title = (TextView) itemView.findViewById(R.id.tvTitle);
        description = (TextView) itemView.findViewById(R.id.tvDescription);
        logo = (ImageView) itemView.findViewById(R.id.img);
        pager = (ViewPager) itemView.findViewById(R.id.viewpager);
        pageIndicator = (CircleIndicator) itemView.findViewById(R.id.pageIndicator);
    }
}
