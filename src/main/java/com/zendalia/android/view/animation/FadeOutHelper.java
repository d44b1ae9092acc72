package com.zendalia.android.view.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Fades a view out and back in, so a row that is rebound visibly refreshes.
 */
@EvdezoInclude
public class FadeOutHelper {
    public static void fadeOutThenIn(View view) {
        ObjectAnimator.ofFloat(view, "alpha", 1f, 0f, 1f).setDuration(600).start();
    }
}
