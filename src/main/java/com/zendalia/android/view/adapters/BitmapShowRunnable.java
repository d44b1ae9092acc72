/*
 * Runnable that ImageLoadTarget posts 200 ms after a bitmap arrives. It puts the bitmap into the
 * target's ImageView and fades that view in, using only the target and bitmap given to its
 * constructor. When EvdezoCrashReporter returns a patch for run, the patch runs instead of the
 * body.
 */
package com.zendalia.android.view.adapters;

import android.graphics.Bitmap;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class BitmapShowRunnable implements Runnable {
    final Bitmap bitmap;
    final ImageLoadTarget target;

    BitmapShowRunnable(ImageLoadTarget target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // a hotfix patch delivered by Evdezo replaces the method body when present
        Patch patch = EvdezoCrashReporter.getPatch(BitmapShowRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[0])
                    .toPatchJoinPoint());
            return;
        }
        // Drops the placeholder that ImageLoadTarget.onLoadStarted put on the view before the
        // loaded bitmap goes in.
        target.imageView.setImageDrawable(null);
        target.imageView.setImageBitmap(bitmap);
        target.imageView.invalidate();
        // ProductImageAdapter.instantiateItem left the view at alpha 0, so this 200 ms animation
        // to 1.0 is the visible fade-in; withLayer draws the view on a hardware layer while it
        // runs.
        android.support.v4.view.ViewCompat.animate(target.imageView).alpha(1.0F).withLayer().setDuration(200L).start();
    }
}
