/*
 * Draws particle explosions in a full-screen overlay. attach adds a MATCH_PARENT instance to the
 * activity's content view. explode shakes the target view, shrinks and fades it, captures it as a
 * bitmap, and bursts particles over its bounds. Each burst's ParticleAnimator stays in animators
 * until RemoveOnEndListener removes it when it ends. onDraw calls draw on every animator, and each
 * draw invalidates this view, so frames keep coming while any animator is running.
 */
package ui.explosion;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExplosionView extends View {
    /**
     * Shared with RemoveOnEndListener, which removes animators from this list when they end.
     */
    List<ParticleAnimator> animators;
    /**
     * Horizontal and vertical padding around the exploded view; init sets both to 32dp.
     */
    private int[] padding = new int[2];

    public ExplosionView(Context context) {
        super(context);
        animators = new ArrayList<>();
        init();
    }

    private void init() {
        Arrays.fill(padding, DensityUtil.dp(32));
    }

    public static ExplosionView attach(Activity activity) {
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        ExplosionView explosionView = new ExplosionView(activity);
        contentView.addView(explosionView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
        );
        return explosionView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ParticleAnimator anim : animators) {
            anim.draw(canvas);
        }
    }

    /**
     * The animator is added to the list before start, so the redraw that start requests can
     * already draw it.
     */
    public void burst(Bitmap bitmap, Rect rect, long startDelay, long duration) {
        ParticleAnimator anim = new ParticleAnimator(this, bitmap, rect);
        anim.addListener(new RemoveOnEndListener(this));
        anim.setStartDelay(startDelay);
        anim.setDuration(duration);
        animators.add(anim);
        anim.start();
    }

    public void explode(View view) {
        Rect globalVisibleViewBounds = new Rect();
        view.getGlobalVisibleRect(globalVisibleViewBounds);
        int[] globalVisibleRootViewLocation = new int[2];
        this.getLocationOnScreen(globalVisibleRootViewLocation);
        // Subtracts this overlay's on-screen position so the rect is in the overlay's own
        // coordinates; for example, a top of 300 with the overlay at y 75 becomes 225.
        globalVisibleViewBounds.offset(-globalVisibleRootViewLocation[0], -globalVisibleRootViewLocation[1]);
        // A negative inset grows the rect by the padding on every side, giving particles room
        // beyond the view's edges.
        globalVisibleViewBounds.inset(-padding[0], -padding[1]);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(150);
        // For 150 ms, every frame moves the view by a random small offset, giving a shake.
        valueAnimator.addUpdateListener(new ShakeUpdateListener(this, view));
        valueAnimator.start();
        // After a 100 ms delay the view scales to zero and fades out over 150 ms; the burst uses
        // the same 100 ms delay so the particles appear as the view vanishes.
        view.animate().setDuration(150).setStartDelay(100).scaleX(0f).scaleY(0f).alpha(0f).start();
        // The capture is taken now, while the delay still leaves the view at full scale and alpha.
        burst(DensityUtil.capture(view), globalVisibleViewBounds, 100, ParticleAnimator.duration);
    }
}
