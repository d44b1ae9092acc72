package ui.explosion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Removes a finished ParticleAnimator from the view's animators list so onDraw no longer draws it.
 */
class RemoveOnEndListener extends AnimatorListenerAdapter {
    final ExplosionView view;

    RemoveOnEndListener(ExplosionView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.animators.remove(animator);
    }
}
