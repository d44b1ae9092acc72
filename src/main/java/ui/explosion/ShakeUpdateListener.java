package ui.explosion;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.Random;

/**
 * On every frame, offsets the target by a random amount of up to plus or minus 2.5% of its width
 * and height, ignoring the animator's value; a 200 px wide view moves up to 5 px.
 */
class ShakeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    Random random;

    final ExplosionView view;

    final View target;

    ShakeUpdateListener(ExplosionView view, View target) {
        this.view = view;
        this.target = target;
        random = new Random();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        target.setTranslationX((random.nextFloat() - 0.5F) * target.getWidth() * 0.05F);
        target.setTranslationY((random.nextFloat() - 0.5F) * target.getHeight() * 0.05F);
    }
}
