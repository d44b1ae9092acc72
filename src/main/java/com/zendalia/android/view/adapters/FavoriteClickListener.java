/*
 * Toggles a product's favorite state when its heart is tapped, then runs short scale animations on
 * the icon through the runnables in this package. The adapter binds a new listener for each row,
 * capturing the position and holder at bind time. The runnables later read the holder and the
 * adapter's interpolator back through this listener. The position is only valid while the products
 * list keeps the order it had when the row was bound.
 */
package com.zendalia.android.view.adapters;

import android.os.Handler;
import android.view.View;

import com.zendalia.android.R;
import com.zendalia.android.model.LikeHelper;
import com.zendalia.android.model.Product;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class FavoriteClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    final int position;
    final FavoriteViewHolder holder;

    FavoriteClickListener(ProductListAdapter this$0, int position, FavoriteViewHolder holder) {
        super();
        this.adapter = this$0;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // If a replacement patch is registered for onClick, it runs with this listener and the
        // view, and the toggle below is skipped.
        Patch patch = EvdezoCrashReporter.getPatch(FavoriteClickListener.class, "onClick", View.class);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view}).toPatchJoinPoint());
        } else if (!((Product)this.adapter.products.get(this.position)).isFavorite()) {
            (new LikeHelper()).likeItem(this.adapter.activity,(Product) this.adapter.products.get(this.position), true);
            ((Product)this.adapter.products.get(this.position)).setFavorite(true);
            // Timeline after favoriting: the grow to 1.2x is posted at 100 ms and lasts 300 ms,
            // and the shrink back to 1.0x is posted at 300 ms and lasts 200 ms.
            this.holder.favoriteImage.setImageResource(R.drawable.ic_favorited);
            (new Handler()).postDelayed(new FavoriteScaleUpRunnable(this), 100L);
            (new Handler()).postDelayed(new FavoriteScaleDownRunnable(this), 300L);
        } else {
            (new LikeHelper()).likeItem(this.adapter.activity, (Product)this.adapter.products.get(this.position), false);
            ((Product)this.adapter.products.get(this.position)).setFavorite(false);
            (new Handler()).postDelayed(new UnfavoriteScaleUpRunnable(this), 100L);
            (new Handler()).postDelayed(new FavoriteAnimator(this), 300L);
        }

    }
}
