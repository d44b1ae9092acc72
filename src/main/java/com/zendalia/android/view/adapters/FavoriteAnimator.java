/*
 * Scales the favorite icon of a FavoriteClickListener's row back to full size and shows the filled
 * favorite drawable, unless a crash-reporter patch registered for run takes the call. It reads
 * holder.holder.favoriteImage and the interpolator that ProductListAdapter gives for
 * holder.adapter, so both must be set on the listener before run is called.
 */
package com.zendalia.android.view.adapters;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class FavoriteAnimator implements Runnable {
    final FavoriteClickListener holder;

    FavoriteAnimator(FavoriteClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(FavoriteAnimator.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else {
            // X and Y share the 200 ms duration and the interpolator so both axes reach 1
            // together; withLayer renders the view in a hardware layer while it animates.
            android.support.v4.view.ViewCompat.animate(holder.holder.favoriteImage)
                    .scaleX(1f)
                    .withLayer()
                    .setDuration(200).setInterpolator(ProductListAdapter.getInterpolator(holder.adapter)).start();
            android.support.v4.view.ViewCompat.animate(holder.holder.favoriteImage)
                    .scaleY(1f)
                    .withLayer()
                    .setDuration(200).setInterpolator(ProductListAdapter.getInterpolator(holder.adapter)).start();
            holder.holder.favoriteImage.setImageResource(R.drawable.ic_favorite);
        }
    }
}
