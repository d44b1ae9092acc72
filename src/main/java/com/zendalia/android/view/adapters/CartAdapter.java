/*
 * Binds a cart's items to RecyclerView rows: onCreateViewHolder inflates a row through c, and
 * onBindViewHolder fills it through a. Binding also attaches listeners that report removals and
 * quantity changes to the IndexListener, toggle wishlist state and open the product. The
 * constructor and refresh skip the patch lookup that the other methods make. Activity, cart,
 * listener and interpolator are package-visible state, and the listener and animation classes read
 * it back through their adapter reference.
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
import com.zendalia.android.callbacks.IndexListener;
import com.zendalia.android.model.Cart;
import com.zendalia.android.utility.UiUtils;
import com.zendalia.android.view.animation.FadeOutHelper;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Shows each Cart item as a row built from list_cart_item. Every method first asks
 * EvdezoCrashReporter for a patch, and if one is registered, the patch runs instead of the body
 * below.
 */
@EvdezoInclude
public class CartAdapter extends RecyclerView.Adapter {

    /**
     * Used for Glide loads, currency symbols, drawables, the quantity popup and starting the
     * product screen.
     */
    Activity activity = null;
    /**
     * May be null, in which case getItemCount reports 0. setCart replaces it without notifying the
     * view, so rows change only after refresh or another rebind.
     */
    Cart cart = null;
    /**
     * Tension 1 makes the bounce runnables pass a little beyond their target scale before they
     * settle; one instance is shared by every row.
     */
    final OvershootInterpolator interpolator = new OvershootInterpolator(1f);
    /**
     * Receives remove and quantity events; it stays null until setListener is called, and the
     * click classes check for null before calling it.
     */
    IndexListener listener = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The patch key is "a" with ViewGroup and int, which differs from the "c" key that c
        // checks itself; without a patch, creation goes to c.
        Patch patch = EvdezoCrashReporter.getPatch(CartAdapter.class, "a", ViewGroup.class, int.class);
        return patch != null
                ? (RecyclerView.ViewHolder) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{parent, new Integer(i)})
                .toPatchJoinPoint()) : c(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This key differs from the one a checks only in the holder type, RecyclerView.ViewHolder
        // here and CartViewHolder there.
        Patch patch = EvdezoCrashReporter.getPatch(CartAdapter.class, "a", RecyclerView.ViewHolder.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{holder, new Integer(position)}).toPatchJoinPoint());
        } else {
            // The cast assumes that holders come from c or from a patch returning a
            // CartViewHolder; any other type throws ClassCastException.
            a((CartViewHolder) holder, position);
        }
    }

    public CartAdapter(Activity activity, Cart cart) {
        this.activity = activity;
        this.cart = cart;
    }

    public void setCart(Cart cart) {
        Patch patch = EvdezoCrashReporter.getPatch(CartAdapter.class, "a", Cart.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{cart})
                    .toPatchJoinPoint());
        } else {
            this.cart = cart;
        }
    }

    /**
     * Click listeners read this field when tapped, so setting it after rows are bound still takes
     * effect.
     */
    public void setListener(IndexListener listener) {
        Patch patch = EvdezoCrashReporter.getPatch(CartAdapter.class, "a", IndexListener.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{listener})
                    .toPatchJoinPoint());
        } else {
            this.listener = listener;
        }
    }

    /**
     * Redraws the rows
     */
    public void refresh() {
        // Rebinds every visible row, which also recreates its click listeners with the current
        // position and holder.
        notifyDataSetChanged();
    }

    public CartViewHolder c(ViewGroup parent, int i) {
        Patch patch = EvdezoCrashReporter.getPatch(CartAdapter.class, "c", ViewGroup.class, int.class);
        CartViewHolder holder;
        if (patch != null) {
            holder = (CartViewHolder) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{parent, new Integer(i)}).toPatchJoinPoint());
        } else {
            // Inflated against parent so the layout's root parameters resolve, but not attached,
            // because RecyclerView attaches rows itself.
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.list_cart_item, parent, false);
            holder = new CartViewHolder(v);
        }
        return holder;
    }

    public void a(CartViewHolder holder, final int position) {
        // Every view and listener is set again on each bind because holders are recycled between
        // items.
        Patch patch = EvdezoCrashReporter.getPatch(CartAdapter.class, "a", CartViewHolder.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{holder, new Integer(position)}).toPatchJoinPoint());
        } else if (position < cart.getItems().size()) {
            // Reached only when position is below the item count; otherwise the holder keeps
            // whatever it showed before.
            FadeOutHelper.fadeOutThenIn(holder.itemView);
            // Glide ties the load to the activity's lifecycle and fills the image asynchronously.
            Glide.with(activity).load(cart.getItems().get(position).getImageUrl()).into(holder.image);
            holder.name.setText(cart.getItems().get(position).getName());
            holder.brand.setText(cart.getItems().get(position).getBrand());
            holder.size.setText(cart.getItems().get(position).getSize());
            // Concatenating with "" turns the int into text; TextView.setText(int) would read it
            // as a string resource id.
            holder.quantity.setText("" + cart.getItems().get(position).getQuantity());
            //Setting prices and discount
            holder.price.setText(UiUtils.getCurrencySymbol(activity) + cart.getItems().get(position).getPrice());
            // The real price shows only when it exceeds the selling price; INVISIBLE rather than
            // GONE keeps the row's layout the same size.
            if (cart.getItems().get(position).getRealPrice() > cart.getItems().get(position).getPrice()) {
                holder.realPrice.setText(UiUtils.getCurrencySymbol(activity) + cart.getItems().get(position).getRealPrice());
                holder.realPrice.setVisibility(View.VISIBLE);
            } else {
                holder.realPrice.setVisibility(View.INVISIBLE);
            }
            if (cart.getItems().get(position).getDiscount() > 0) {
                // A discount of 15 shows as "(15%)"; zero or below hides the label.
                holder.discount.setText("(" + cart.getItems().get(position).getDiscount() + "%)");
                holder.discount.setVisibility(View.VISIBLE);
            } else {
                holder.discount.setVisibility(View.INVISIBLE);
            }
            //Remove from cart
            holder.removeLayout.setOnClickListener(new RemoveClickListener(this,position));
            //Add to wishlist
            if (cart.getItems().get(position).isFavorite()) {
                // Both branches set the icon, so a recycled row never keeps the previous item's
                // state.
                holder.favoriteImage.setImageResource(R.drawable.ic_favorited);
            } else {
                holder.favoriteImage.setImageResource(R.drawable.ic_favorite);
            }
            // The listener keeps this holder so the bounce runnables can animate this row's icon.
            holder.wishlistLayout.setOnClickListener(new WishlistToggleListener(this,position,holder));
            //Edit quantity
            holder.image.setOnClickListener(new ProductClickListener3(this,position));
            // Quantity editing is offered only when more than one unit is allowed. With 1 or less,
            // the edit icon and handler are cleared, which a row recycled from an editable item
            // would otherwise keep.
            int maxQuantity = cart.getItems().get(position).getMaxQuantity();
            if (maxQuantity > 1) {
                holder.quantity.setCompoundDrawablesWithIntrinsicBounds(null, null, android.support.v4.content.ContextCompat.getDrawable(activity,R.drawable.ic_edit), null);
                holder.quantity.setOnClickListener(new QuantityClickListener(this,maxQuantity,position));
            } else {
                holder.quantity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.quantity.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Count stays 0 when cart is null; a patch result is unboxed through Conversions.intValue.
        Patch patch = EvdezoCrashReporter.getPatch(CartAdapter.class, "b_", null);
        if (patch != null) {
            count = Conversions.intValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[0]).toPatchJoinPoint()));
        } else if (cart != null) {
            count = cart.getItems().size();
        }
        return count;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Without a patch, this only defers to the base adapter.
        Patch patch = EvdezoCrashReporter.getPatch(CartAdapter.class, "a", RecyclerView.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{recyclerView})
                    .toPatchJoinPoint());
        } else {
            super.onAttachedToRecyclerView(recyclerView);
        }
    }
}
