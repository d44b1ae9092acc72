/*
 * Feeds a RecyclerView product grid from a list of Product entries, plus one trailing row that
 * shows a loader while more pages may follow or an empty view once paging reports none.
 * getItemCount and getItemViewType work out the rows and their types from the list size and the
 * PaginationHelper. onCreateViewHolder inflates a layout for each type. onBindViewHolder fills
 * product rows and attaches per-row listeners, which read the shared products list, activity,
 * interpolator and ViewListener back from this adapter. Each overridden or public method first
 * asks the crash reporter for a registered patch and, when one exists, runs it in place of its own
 * body.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.callbacks.ViewListener;
import com.zendalia.android.model.PaginationHelper;
import com.zendalia.android.model.Product;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

@EvdezoInclude
public class ProductListAdapter extends RecyclerView.Adapter {
    /**
     * Context for Glide image loads and for the LikeHelper calls made by FavoriteClickListener.
     */
    Activity activity = null;
    /**
     * Receives product taps through ProductClickListener2 and every bound position through
     * bindProductView. While it is null, neither is sent.
     */
    ViewListener clickListener = null;
    /**
     * Shared by the favorite scale runnables. A tension of 1.0 makes each scale pass its target
     * briefly before it settles.
     */
    final OvershootInterpolator interpolator = new OvershootInterpolator(1.0f);
    private boolean loadingVisible = true;
    private PaginationHelper paging = null;
    /**
     * The constructor replaces this with the caller's list, so the adapter and its caller share
     * one list. Changes to it appear only after the adapter is notified.
     */
    ArrayList<Product> products = new ArrayList();

    /**
     * paging may be null, in which case getItemCount reports a single row.
     */
    public ProductListAdapter(Activity activity, ArrayList<Product> initialProducts, PaginationHelper paging) {

        this.activity = activity;
        this.products = initialProducts;
        this.paging = paging;
    }

    /**
     * Static accessor for the interpolator. The runnables in this package read the field directly
     * instead.
     */
    static OvershootInterpolator getInterpolator(ProductListAdapter adapter) {
        return adapter.interpolator;
    }

    public void setLoadingVisible(boolean visible) {
        // Several methods here look up patches under the same name "a" and differ only in the
        // parameter types passed, which mirror each method's own parameters.
        Patch patch = EvdezoCrashReporter.getPatch(ProductListAdapter.class, "a", Boolean.TYPE);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{Boolean.valueOf(visible)}).toPatchJoinPoint());
            return;
        } else {
            this.loadingVisible = visible;
        }
    }

    /**
     * getItemCount and getItemViewType read paging on every call, so a new helper changes the
     * trailing row the next time the RecyclerView asks for counts or types.
     */
    public void setPaging(PaginationHelper paging) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductListAdapter.class, "a", PaginationHelper.class);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{paging}).toPatchJoinPoint());
            return;
        } else {
            this.paging = paging;
        }
    }

    /**
     * Read when rows bind and when product rows are tapped, so it can be set or replaced after the
     * adapter is attached.
     */
    public void setClickListener(ViewListener listener) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductListAdapter.class, "a", ViewListener.class);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{listener}).toPatchJoinPoint());
            return;
        } else {
            this.clickListener = listener;
        }
    }

    // View types: 0 = product, 1 = loading row, anything else = empty view
    public FavoriteViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
        FavoriteViewHolder viewHolder;
        Patch patch = EvdezoCrashReporter.getPatch(ProductListAdapter.class, "c", ViewGroup.class, Integer.TYPE);
        if(patch != null) {
            return (FavoriteViewHolder) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{parent, Integer.valueOf(viewType)}).toPatchJoinPoint());
        } else if (viewType == 0) {
            // Inflating with attachToRoot false lets the RecyclerView add the row itself while the
            // parent still supplies its layout params.
            return new FavoriteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_product, parent, false));
        } else {
            if (viewType == 1) {
                viewHolder = new FavoriteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lazy_loader_item, parent, false));
            } else {
                // Type 2 from getItemViewType lands here. Every type is wrapped in a
                // FavoriteViewHolder, which is what lets onBindViewHolder cast without checking.
                viewHolder = new FavoriteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false));
            }
            return viewHolder;
        }
    }

    /**
     * Fills a product row and attaches its two click listeners, each capturing this position and
     * holder. Positions at or past the list size are the trailing loader or empty row and get no
     * binding.
     */
    public void bindProductView(FavoriteViewHolder holder, int position) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductListAdapter.class, "a", new Class[]{FavoriteViewHolder.class, Integer.TYPE});
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{holder, Integer.valueOf(position)}).toPatchJoinPoint());
            return;
        } else if (position < this.products.size()) {
            // These brands use their secondary image in the grid
            if (this.products.get(position).getBrand().toLowerCase().contains("zohraa") || this.products.get(position).getBrand().toLowerCase().contains("karisshma") || this.products.get(position).getBrand().toLowerCase().contains("jullaaha")) {
                // Brands whose lowercased name contains any of the three listed substrings show
                // their secondary image, and all others show the main image; both fade in over 800
                // ms.
                Glide.with(this.activity).load(this.products.get(position).getSecondaryImageUrl()).crossFade(800).into(holder.productImage);
            } else {
                Glide.with(this.activity).load(this.products.get(position).getImageUrl()).crossFade(800).into(holder.productImage);
            }
            String nameText = this.products.get(position).getName();
            holder.nameText.setText(nameText);
            holder.brandText.setText(this.products.get(position).getBrand());
            holder.sellingPriceText.setText(this.products.get(position).getSellingPrice());
            holder.realPriceText.setText(this.products.get(position).getRealPrice());
            // When the two prices are equal, the real price is hidden with INVISIBLE (4), which
            // keeps its space so the row layout does not shift.
            if (this.products.get(position).getSellingPrice().equals(this.products.get(position).getRealPrice())) {
                holder.realPriceText.setVisibility(4);
            } else {
                holder.realPriceText.setVisibility(0);
            }
            holder.itemView.setOnClickListener(new ProductClickListener2(this, position, holder));
            String tagString = this.products.get(position).getTag();
            // Tags of length 0 or 1 are hidden with GONE (8): a two-character tag shows, but a
            // one-character one does not.
            if (tagString.length() > 1) {
                holder.tagText.setVisibility(0);
                holder.tagText.setText(tagString);
            } else {
                holder.tagText.setVisibility(8);
            }
            if(this.products.get(position).getDiscount() > 0) {
                holder.discountText.setVisibility(0);
            } else {
                holder.discountText.setVisibility(8);
            }
            // The discount text is set even while hidden; a discount of 15 reads "(15%)".
            holder.discountText.setText("(" + this.products.get(position).getDiscount() + "%)");
            // Both icon states are set explicitly because a recycled holder keeps the icon of the
            // product it showed before.
            if (this.products.get(position).isFavorite()) {
                holder.favoriteImage.setImageResource(R.drawable.ic_favorited);
            } else {
                holder.favoriteImage.setImageResource(R.drawable.ic_favorite);
            }
            holder.favoriteContainer.setOnClickListener(new FavoriteClickListener(this, position, holder));
            // The listener hears about every bind here, not just taps; with no listener this is
            // skipped.
            if (this.clickListener != null) {
                this.clickListener.onPositionClicked(position);
            }
        }
    }

    /**
     * Without paging the count is 1. If paging is on its last page or fewer than 6 products are
     * loaded, the count equals the list size; otherwise one extra row is added. For example, 10
     * products on a page that is not the last give 11 rows, the one at position 10 being the
     * trailing row, while 4 products give 4 rows and no trailing row.
     */
    @Override
    public int getItemCount() {
        Patch patch = EvdezoCrashReporter.getPatch(ProductListAdapter.class, "b_", null);
        return patch != null ? Conversions.intValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint())) : this.paging == null ? 1 : (this.paging.isLastPage() || this.products.size() < 6) ? this.products.size() : this.products.size() + 1;
    }

    /**
     * Positions inside the list are products (0). Past the end, the row is the empty view (2) when
     * paging's next page equals the string "null", and otherwise the loader (1), which includes
     * the case where paging is null.
     */
    @Override
    public int getItemViewType(int position) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductListAdapter.class, "a_", Integer.TYPE);
        if (patch != null) {
            return Conversions.intValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{Integer.valueOf(position)}).toPatchJoinPoint()));
        } else if (this.products.size() > position) {
            return 0;
        } else {
            return this.paging != null && this.paging.getNextPage().equals("null") ? 2 : 1;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductListAdapter.class, "a", RecyclerView.class);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{recyclerView}).toPatchJoinPoint());
            return;
        } else {
            super.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductListAdapter.class, "a", ViewGroup.class, Integer.TYPE);
        // Creation is handed to createProductViewHolder, which has its own patch lookup under "c".
        return patch != null ? (RecyclerView.ViewHolder) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{parent, Integer.valueOf(viewType)}).toPatchJoinPoint()) : createProductViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductListAdapter.class, "a", RecyclerView.ViewHolder.class, Integer.TYPE);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{holder, Integer.valueOf(position)}).toPatchJoinPoint());
        } else {
            // The cast holds because createProductViewHolder returns a FavoriteViewHolder for
            // every view type.
            bindProductView((FavoriteViewHolder) holder, position);
        }
    }
}
