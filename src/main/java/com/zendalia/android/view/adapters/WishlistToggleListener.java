/*
 * Toggles the favorite state of one cart item on tap. It reports the change through
 * LikeHelper.likeItem, flips the item's flag and plays a two-step bounce on the row's wishlist
 * icon by posting grow and shrink runnables. The runnables reach the icon and the shared
 * interpolator through this object's holder and adapter fields.
 */
package com.zendalia.android.view.adapters;

import android.os.Handler;
import android.view.View;

import com.zendalia.android.R;
import com.zendalia.android.model.LikeHelper;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class WishlistToggleListener implements View.OnClickListener {
    final CartAdapter adapter;
    final int position;
    /**
     * The holder captured at bind time; the runnables animate its icon even if the row has since
     * been reused for another item.
     */
    final CartViewHolder holder;

    WishlistToggleListener(CartAdapter adapter,int position,CartViewHolder holder) {
        this.adapter=adapter;
        this.position=position;
        this.holder=holder;
    }

    @Override
    public void onClick(View view) {
        Patch patch = EvdezoCrashReporter.getPatch(WishlistToggleListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view})
                    .toPatchJoinPoint());
        } else if (!adapter.cart.getItems().get(position).isFavorite()) {
            new LikeHelper().likeItem(adapter.activity, adapter.cart.getItems().get(position), true);
            // Updating the model flag lets a later bind show the matching icon and sends the next
            // tap down the other branch.
            adapter.cart.getItems().get(position).setFavorite(true);
            // When favoriting, the icon switches at once, before the bounce starts.
            holder.favoriteImage.setImageResource(R.drawable.ic_favorited);
            //Do bounce anim
            new Handler().postDelayed(new BounceOutRunnable(this), 100);
            // Handlers created on the tapping thread post to its looper; the grow starts 100 ms
            // after the tap and the shrink 300 ms after it.
            new Handler().postDelayed(new BounceInRunnable(this), 300);
        } else {
            new LikeHelper().likeItem(adapter.activity, adapter.cart.getItems().get(position), false);
            adapter.cart.getItems().get(position).setFavorite(false);
            //Do bounce anim
            new Handler().postDelayed(new BounceOutDelayedRunnable(this), 100);
            // When unfavoriting, the icon switch waits for this runnable, so the filled icon shows
            // through the grow phase.
            new Handler().postDelayed(new BounceInFavoriteRunnable(this), 300);
        }
    }
}
