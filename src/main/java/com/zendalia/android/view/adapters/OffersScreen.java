/*
 * A RecyclerView adapter that flattens a ShoppingBag into one list. Position 0 is an image
 * carousel, followed by one row per discount item, then an offer header, then one row per sub-item
 * of the first saved item. getItemViewType and onBindViewHolder use the same position arithmetic
 * to pick the section. The listener and Runnable classes in this package read and write the
 * adapter's package-private fields directly. Binding the carousel posts two delayed tasks: one
 * sizes and reveals the pager, the other starts the auto-scroll timer.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.callbacks.CountListener;
import com.zendalia.android.model.ShoppingBag;
import com.zendalia.android.utility.AppLogger;
import com.zendalia.android.utility.UiUtils;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.Timer;

@EvdezoInclude
public class OffersScreen
        extends RecyclerView.Adapter<OfferViewHolder> {

    Activity activity = null;
    ShoppingBag subCategoryData = null;
    CountListener itemClickListener = null;
    int expandedPosition = -1;  // index of the expanded menu item, -1 if none
    /**
     * Holds the newest auto-scroll timer; CarouselRestartTask cancels it before startAutoScroll
     * replaces it.
     */
    Timer autoScrollTimer = null;

    public OffersScreen(Activity ctx, ShoppingBag subCategory) {
        this.activity = ctx;
        this.subCategoryData = subCategory;
    }

    /**
     * No notify method is called, so rows already on screen keep their old content until the
     * adapter is told the data changed.
     */
    public void setSubCategoryData(ShoppingBag subCategory) {
        this.subCategoryData = subCategory;
    }

    public void setItemClickListener(CountListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View childItem;
        // viewType comes from getItemViewType: 0 is the carousel, 1 a discount row, 2 the offer
        // header, and any other value an offer item. All four share OfferViewHolder, and each
        // branch of onBindViewHolder reads only its own views.
        if (viewType == 0) {
            childItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_subcategory_headerslide, parent, false);
            return new OfferViewHolder(childItem);
        } else if (viewType == 1) {
            childItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_subcategory_item, parent, false);
            return new OfferViewHolder(childItem);
        } else if (viewType == 2) {
            childItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_subcategory_offer_header, parent, false);
            return new OfferViewHolder(childItem);
        } else {
            childItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_subcategory_offer_item, parent, false);
            return new OfferViewHolder(childItem);
        }
    }

    @Override
    public void onBindViewHolder(final OfferViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (position == 0) {
            // With no carousel items, row 0 is still counted but left unbound.
            if (subCategoryData.getItems().size() > 0) {
                AppLogger.debug("Carousal count:" + subCategoryData.getItems().size());
                SlideImageAdapter slideImageAdapter = new SlideImageAdapter(activity, subCategoryData.getItems().get(0).getSubItems());
                holder.pager.setAdapter(slideImageAdapter);
                holder.pager.setOffscreenPageLimit(subCategoryData.getItems().size());

                holder.pageIndicator.setViewPager(holder.pager);

                // Kept invisible until CarouselRevealTask, posted 50 ms later, sizes the pager
                // from its measured width.
                holder.pager.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new CarouselRevealTask(this, holder), 50);

                // After 8000 ms this starts an 8-second auto-scroll. Every rebind of row 0 posts
                // another restart task, and each one cancels the timer then in the field.
                new Handler().postDelayed(new CarouselRestartTask(this, holder), 8000);

                // Slide clicks arrive as the page index and open MainActivity via
                // CarouselPageListener.
                slideImageAdapter.setListener(new CarouselPageListener(this));
            }
        } else if (position > 0 && position <= subCategoryData.getDiscountItems().size()) {

            // Discount rows occupy positions 1..n, so position - 1 indexes getDiscountItems().
            // With 3 items, positions 1, 2 and 3 map to indexes 0, 1 and 2.
            holder.name.setText(subCategoryData.getDiscountItems().get(position - 1).getTitle());

            if (subCategoryData.getDiscountItems().get(position - 1).getSubItems().size() > 0) {
                holder.image.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                holder.recycler.setLayoutManager(layoutManager);
                holder.recycler.setNestedScrollingEnabled(false);
                holder.recycler.setHasFixedSize(false);
                SubCategoryAdapter adapter = new SubCategoryAdapter(activity, subCategoryData.getDiscountItems().get(position - 1).getSubItems());
                holder.recycler.setAdapter(adapter);
                // After hiding the list, the row's expanded flag picks between UiUtils.slideDown
                // and slideUp.
                holder.recycler.setVisibility(View.GONE);

                if (subCategoryData.getDiscountItems().get(position - 1).isExpanded()) {
                    UiUtils.slideDown(holder.recycler);
                } else {
                    UiUtils.slideUp(holder.recycler);
                }
            } else {
                holder.image.setVisibility(View.GONE);
                holder.interDivider.setVisibility(View.INVISIBLE);
                holder.recycler.setVisibility(View.GONE);
            }
            //inbetween divider
            if (subCategoryData.getDiscountItems().get(position - 1).isExpanded()) {
                holder.image.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_up_arrow));
                holder.interDivider.setVisibility(View.VISIBLE);
            } else {
                holder.image.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_down_arrow));
                holder.interDivider.setVisibility(View.INVISIBLE);
            }
            // Passes the discount index, not the adapter position.
            holder.itemView.setOnClickListener(new MenuItemClickListener(this, position - 1));
        } else if (position == subCategoryData.getDiscountItems().size() + 1) {
            // This position exists only when getSavedItems() is non-empty, because getItemCount
            // adds the header only then, so get(0) is in range. The title is set even when the
            // header is hidden.
            if (subCategoryData.getSavedItems().get(0).getSubItems().size() > 0) {
                holder.offerHeader.setVisibility(View.VISIBLE);
            } else {
                holder.offerHeader.setVisibility(View.GONE);
            }
            //offer header
            holder.offerHeader.setText(subCategoryData.getSavedItems().get(0).getTitle());

        } else if (position > subCategoryData.getDiscountItems().size() + 1) {
            // Offer rows start at position n + 2. With n = 3, position 5 binds sub-item 0, and
            // Glide loads its image with an 800 ms cross-fade.
            Glide.with(activity).load(subCategoryData.getSavedItems().get(0).getSubItems().get(position - (subCategoryData.getDiscountItems().size() + 2)).getImageUrl()).crossFade(800).into(holder.logo);
            holder.title.setText(subCategoryData.getSavedItems().get(0).getSubItems().get(position - (subCategoryData.getDiscountItems().size() + 2)).getTitle());
            String desc = subCategoryData.getSavedItems().get(0).getSubItems().get(position - (subCategoryData.getDiscountItems().size() + 2)).getDescription();
            // The literal text "null" counts as a missing description and hides the view, though
            // setText still runs.
            if (desc == null || desc.equals("null")) {
                holder.description.setVisibility(View.GONE);
            } else {
                holder.description.setVisibility(View.VISIBLE);
            }
            holder.description.setText(desc);

            // Gets the raw position; OfferItemClickListener subtracts the offset itself.
            holder.itemView.setOnClickListener(new OfferItemClickListener(this, position));

        }
    }

    @Override
    public int getItemCount() {
        // The total is 1 carousel row, plus n discount rows, plus (sub-items + 1 header) when a
        // saved item exists. With 3 discount items and 4 saved sub-items this gives 1 + 3 + 5 = 9.
        // With no saved items it gives 4, and with null data it gives 0.
        int size = 0;
        if (subCategoryData != null) {
            int count = subCategoryData.getDiscountItems().size();
            int count1 = (subCategoryData.getSavedItems().size() > 0) ? (subCategoryData.getSavedItems().get(0).getSubItems().size() + 1) : 0;
            size = count + count1 + 1;

        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors onBindViewHolder. With n discount items, position 0 gives 0, 1..n give 1, n + 1
        // gives 2, and anything higher gives 3.
        if (position == 0) {
            return 0; // carousel header
        } else if (position > 0 && position <= subCategoryData.getDiscountItems().size()) {
            return 1;//list View
        } else if (position == subCategoryData.getDiscountItems().size() + 1) {
            return 2; //Offer Header
        } else {
            return 3; //Offer items
        }
    }

    /**
     * timer is in seconds. scheduleAtFixedRate runs the task at once and then every timer * 1000
     * ms on the Timer's own thread. The previous timer in the field is overwritten, not cancelled.
     */
    public void startAutoScroll(int timer, AutoScrollTask task) {
        autoScrollTimer = new Timer();
        autoScrollTimer.scheduleAtFixedRate(task, 0, timer * 1000);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }
}
