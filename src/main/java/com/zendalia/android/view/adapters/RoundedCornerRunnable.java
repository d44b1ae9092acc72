/*
 * Posted by RoundedBitmapTarget after a bitmap arrives. It replaces the shown image with a copy
 * clipped to a rounded rectangle and outlined, then fades the view to full alpha over 100 ms. It
 * reads the target's image view and the adapter's activity, so it relies on RoundedBitmapTarget
 * having been built with both.
 */
package com.zendalia.android.view.adapters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;

import com.zendalia.android.utility.UiUtils;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class RoundedCornerRunnable implements Runnable {
    final RoundedBitmapTarget target;
    final Bitmap bitmap;

    RoundedCornerRunnable(RoundedBitmapTarget roundedBitmapTarget, Bitmap bitmap) {
        target = roundedBitmapTarget;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(RoundedCornerRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // The view is cleared first. If the adapter has no activity, the rounding is skipped and
        // the fade below reveals an empty view.
        target.imageView.setImageDrawable(null);
        if (SlideImageAdapter.getActivity(target.adapter) != null) {
            // Clip the bitmap to a rounded rectangle and draw a thin border around it
            android.graphics.Bitmap bitmap1 = android.graphics.Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap1);
            Paint paint = new Paint();
            android.graphics.Rect rect = new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectf = new RectF(rect);
            // The corner radius is 2 dp converted to pixels for the activity, and the same radius
            // is used for both the fill and the border.
            float f = UiUtils.dpToPx(SlideImageAdapter.getActivity(target.adapter), 2.0F);
            paint.setStyle(android.graphics.Paint.Style.FILL);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);
            canvas.drawRoundRect(rectf, f, f, paint);
            // SRC_IN keeps source pixels only where the rounded fill already lies, so the corners
            // stay transparent; only the fill's alpha matters, not its color. For a 400 x 300
            // bitmap, the source and destination rects are both 0,0,400,300, so the bitmap is
            // drawn unscaled.
            paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            paint.setStyle(android.graphics.Paint.Style.STROKE);
            paint.setColor(0xffa8a8a8);
            canvas.drawRoundRect(rectf, f, f, paint);
            target.imageView.setImageBitmap(bitmap1);
        }
        target.imageView.invalidate();
        ViewCompat.animate(target.imageView).alpha(1.0F).withLayer().setDuration(100L).start();
    }
}
