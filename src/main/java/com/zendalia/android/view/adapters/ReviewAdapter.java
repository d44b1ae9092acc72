/*
 * Shows a product header followed by its reviews. Position 0 is the header, bound from product,
 * and each position p of 1 or more is bound from reviews.get(p - 1), so the count is always one
 * more than the review list. The header's write link gets an OpenReviewClickListener, which reads
 * the package-private activity and product fields to open the rating screen. Both row kinds share
 * ReviewViewHolder and differ only in the layout inflated.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.model.Product;
import com.zendalia.android.model.Review;
import com.zendalia.android.utility.UiUtils;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

@EvdezoInclude
public class ReviewAdapter extends android.support.v7.widget.RecyclerView.Adapter {
    Activity activity = null;
    private ArrayList<Review> reviews = new ArrayList<>();
    /**
     * Must be non-null before the header is bound, since binding position 0 reads it without a
     * check.
     */
    Product product = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ReviewViewHolder)holder, position);
    }

    public ReviewAdapter(Activity activity, ArrayList<Review> reviews, Product product) {
        this.activity = activity;
        // Stored as given; a null list fails in getItemCount on the first layout pass.
        this.reviews = reviews;
        this.product = product;
    }

    public ReviewViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ReviewViewHolder rviewHolder;
        // Only viewType 0 gets the header layout; any other value, including the 1 from
        // getItemViewType, gets the review row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_review_header, parent, false);
            rviewHolder = new ReviewViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_review, parent, false);
            rviewHolder = new ReviewViewHolder(view);
        }

        return rviewHolder;
    }

    public void bindViewHolder(ReviewViewHolder holder, int position) {
        LayerDrawable stars;
        if (position == 0) {
            // The write link is hidden when the product reports that no review can be written, so
            // no tap reaches the listener set below.
            if (product.canWriteReview()) {
                holder.writeText.setVisibility(View.VISIBLE);
            } else {
                holder.writeText.setVisibility(View.GONE);
            }
            holder.nameText.setText(product.getName());
            holder.descriptionText.setText(product.getBrand());
            // An empty image list loads no photo.
            Glide.with(activity).load(product.getImages().isEmpty() ? null : product.getImages().get(0).getUrl()).into(holder.photo);
            holder.ratingBar.setRating(product.getRating());
            // Only a LayerDrawable has layers to tint, and indexes 2 and 1 require at least three
            // layers. Both take theme green with SRC_ATOP, so the color replaces the star's own
            // color while keeping its shape.
            if (holder.ratingBar.getProgressDrawable() instanceof LayerDrawable) {
                stars = (LayerDrawable) holder.ratingBar.getProgressDrawable();
                stars.getDrawable(2).setColorFilter(android.support.v4.content.ContextCompat.getColor(activity, R.color.theme_green), android.graphics.PorterDuff.Mode.SRC_ATOP);
                // for filled stars
                stars.getDrawable(1).setColorFilter(android.support.v4.content.ContextCompat.getColor(activity, R.color.theme_green), android.graphics.PorterDuff.Mode.SRC_ATOP);
                // for half filled stars
            }
            // A new listener is attached on each bind; it holds this adapter and reads product
            // only when tapped.
            holder.writeText.setOnClickListener(new OpenReviewClickListener(this));
        } else {
            // Reviews are offset by the header: position 1 binds reviews[0], and position 3 binds
            // reviews[2].
            holder.nameText.setText(reviews.get(position - 1).getName());
            holder.timeText.setText(UiUtils.formatDisplayDate(reviews.get(position - 1).getTime()));
            holder.fittingText.setText(reviews.get(position - 1).getFitting());
            holder.sizeText.setText("(Size purchased: " + reviews.get(position - 1).getSize() + ")");
            holder.qualityText.setText(reviews.get(position - 1).getQuality());
            // An empty description hides the view. Both branches set visibility because a reused
            // holder may have been hidden for an earlier review. getDescription must not return
            // null here.
            if (reviews.get(position - 1).getDescription().length() < 1) {
                holder.descriptionText.setVisibility(View.GONE);
            } else {
                holder.descriptionText.setVisibility(View.VISIBLE);
            }
            holder.descriptionText.setText(reviews.get(position - 1).getDescription());
            holder.ratingBar.setRating(reviews.get(position - 1).getRating());
            if (holder.ratingBar.getProgressDrawable() instanceof LayerDrawable) {
                stars = (LayerDrawable) holder.ratingBar.getProgressDrawable();
                stars.getDrawable(2).setColorFilter(android.support.v4.content.ContextCompat.getColor(activity, R.color.theme_green), android.graphics.PorterDuff.Mode.SRC_ATOP);
                // for filled stars
                stars.getDrawable(1).setColorFilter(android.support.v4.content.ContextCompat.getColor(activity, R.color.theme_green), android.graphics.PorterDuff.Mode.SRC_ATOP);
                // for half filled stars
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header row shows even with no reviews; for example, 4 reviews give 5 items.
        return reviews.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
