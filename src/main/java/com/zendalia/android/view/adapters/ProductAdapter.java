/*
 * Binds a product list into RecyclerView cells and adds one extra trailing cell. That cell shows a
 * loader when the list is empty and an empty view otherwise. Product cells get a Glide-loaded
 * image, prices, tag, discount, and per-position click and favourite listeners. The activity,
 * items, listener and bounceInterpolator fields are package-visible so the listener and runnable
 * classes can read them. The favourite flow removes entries from this same items list.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.callbacks.ViewListener;
import com.zendalia.android.model.PaginationHelper;
import com.zendalia.android.model.Product;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

@EvdezoInclude
public class ProductAdapter extends RecyclerView.Adapter {

    /**
     * Tension 1 makes an animated value pass its target slightly before settling. The favourite
     * pop, reset and fade animations all use it.
     */
    final OvershootInterpolator bounceInterpolator = new OvershootInterpolator(1f);
    Activity activity = null;
    ArrayList<Product> items = new ArrayList<>();
    ViewListener listener = null;
    private PaginationHelper options = null;
    /**
     * Starts true, so the favourite control stays hidden until setHideFavourites(false) is called.
     */
    private boolean hideFavourites = true;

    public ProductAdapter(android.app.Activity activity, ArrayList<Product> items, PaginationHelper options) {
        this.activity = activity;
        this.items = items;
        this.options = options;
    }

    public void setHideFavourites(boolean b) {
        this.hideFavourites = b;
    }

    public void setListener(ViewListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProductViewHolder2 holder;

        // 0: product cell, 1: loader shown while the list is empty, 2: trailing empty cell
        if (viewType == 0) {
            View vgrid = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_product, parent, false);
            holder = new ProductViewHolder2(vgrid);
        } else if (viewType == 1) {
            View vEmp = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lazy_loader_item, parent, false);
            holder = new ProductViewHolder2(vEmp);
        } else {
            View vEmp = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_view, parent, false);
            holder = new ProductViewHolder2(vEmp);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds a ProductViewHolder2 for every view
        // type.
        bindProduct((ProductViewHolder2) holder, position);
    }

    public void bindProduct(ProductViewHolder2 holder, int position) {
        // Positions at or past items.size() are the trailing loader or empty cell, which gets no
        // binding at all.
        if (position < items.size()) {

            // Products whose lowercased brand contains this substring load the alternate image URL
            // instead. Either image cross-fades in over 800 ms.
            if (items.get(position).getBrand().toLowerCase().contains("zohraa")) {
                Glide.with(activity).load(items.get(position).getAlternateImageUrl()).crossFade(800).into(holder.productImage);
            } else {
                Glide.with(activity).load(items.get(position).getImageUrl()).crossFade(800).into(holder.productImage);
            }

            String name = items.get(position).getName();
            holder.name.setText(name);

            holder.brand.setText(items.get(position).getBrand());
            holder.sellingPrice.setText(items.get(position).getSellingPrice());
            holder.realPrice.setText(items.get(position).getRealPrice());

            // Prices are compared as exact strings. When they match, the real price is made
            // INVISIBLE rather than GONE, so its space in the layout is kept.
            if (items.get(position).getSellingPrice().equals(items.get(position).getRealPrice())) {
                holder.realPrice.setVisibility(View.INVISIBLE);
            } else {
                holder.realPrice.setVisibility(View.VISIBLE);
            }

            // Both click listeners capture the position at bind time, not when the tap happens.
            holder.itemView.setOnClickListener(new ItemClickListener(this, position, holder));


            // A tag is shown only when it has two or more characters; an empty or one-character
            // tag is hidden.
            if (items.get(position).getTag().length() > 1) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText(items.get(position).getTag());
            } else {
                holder.tag.setVisibility(View.GONE);
            }
            if (items.get(position).getDiscount() > 0) {
                holder.discount.setVisibility(View.VISIBLE);

            } else {
                holder.discount.setVisibility(View.GONE);
            }
            // The text is set even when the discount view is hidden. For example, a discount of 15
            // gives "(15%)".
            holder.discount.setText("(" + items.get(position).getDiscount() + "%)");

            if (hideFavourites) {
                holder.favContainer.setVisibility(View.GONE);
            } else {
                holder.favContainer.setVisibility(View.VISIBLE);
            }
            holder.favContainer.setOnClickListener(new FavouriteClickListener(this, position, holder));


            if (listener != null) {
                // The listener's onPositionClicked is invoked on every bind of a product cell, not
                // only on a click.
                listener.onPositionClicked(position);
            }
        }


    }

    @Override
    public int getItemCount() {
        // The extra cell sits after the last product. With 5 items there are 6 cells and position
        // 5 is type 2; with 0 items there is 1 cell of type 1.
        return (items.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {

        int type = 0;
        if (position >= items.size()) {
            if (items.size() == 0) {
                type = 1;
            } else {
                type = 2;
            }
        } else {
            type = 0;
        }
        return type;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
