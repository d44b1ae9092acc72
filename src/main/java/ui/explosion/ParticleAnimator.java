package ui.explosion;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.Random;

/**
 * A ValueAnimator that runs from 0 to 1.4 over 1024 ms with an accelerating interpolator and owns
 * 225 particles sampled from a bitmap on a 15 x 15 grid. Each particle gets a random size, rise
 * height, horizontal span, jittered origin near the rect's center, and visible window. While the
 * animator is started, draw updates every particle with the current animated value, paints the
 * visible ones, and invalidates the host view to request the next frame. Before start, draw paints
 * nothing and returns false.
 */
public class ParticleAnimator extends ValueAnimator {
    private Rect bounds;
    private static final Interpolator interpolator = new AccelerateInterpolator(0.6f);
    private Paint paint;
    private Particle[] particles;
    /**
     * 2dp, assigned in the static block at the end of the class.
     */
    static final float baseRadius;
    /**
     * Static so ExplosionView can pass the same duration to burst.
     */
    static long duration = 1024;
    private View view;
    private static final float largeRadius = DensityUtil.dp(5);
    private static final float minRadius = DensityUtil.dp(1);
    private static final float spread = DensityUtil.dp(20);

    public ParticleAnimator(View view, Bitmap bitmap, Rect rect) {
        paint = new Paint();
        bounds = new Rect(rect);
        particles = new Particle[225];
        Random random = new Random(System.currentTimeMillis());
        // 15 x 15 sample grid, leaving one cell of margin on each side
        int cellWidth = bitmap.getWidth() / 17;
        int cellHeight = bitmap.getHeight() / 17;
        for (int row = 0; row < 15; ++row) {
            for (int col = 0; col < 15; ++col) {
                int pixel = bitmap.getPixel((1 + col) * cellWidth, (1 + row) * cellHeight);
                Particle particle = createParticle(pixel, random);
                particles[row * 15 + col] = particle;
            }
        }
        this.view = view;
        setFloatValues(0.0f, 1.4f);
        setInterpolator(interpolator);
        setDuration(duration);
    }

    private Particle createParticle(int color, Random random) {
        Particle particle = new Particle(this);
        particle.color = color;
        particle.radius = baseRadius;
        // About 20% of particles grow to between 2dp and 5dp; the rest shrink toward a size
        // between 1dp and 2dp.
        if (random.nextFloat() < 0.2f) {
            particle.targetRadius = baseRadius + (largeRadius - baseRadius) * random.nextFloat();
        } else {
            particle.targetRadius = minRadius + (baseRadius - minRadius) * random.nextFloat();
        }

        // One draw chooses a category: below 0.2 keeps the base rise and full span; 0.2 to 0.8
        // raises the rise by up to 20% and scales the span by 0.6; 0.8 and above raises the rise
        // and scales the span by 0.3.
        float nextFloat = random.nextFloat();
        // Rise height is 0.2 to 0.38 of the rect height.
        particle.riseHeight = bounds.height() * (0.18f * random.nextFloat() + 0.2f);
        particle.riseHeight = (nextFloat < 0.2f) ? particle.riseHeight : particle.riseHeight + particle.riseHeight * 0.2f * random.nextFloat();
        // Span is within plus or minus 0.9 of the rect height, so particles fly left or right.
        particle.horizontalSpan = bounds.height() * (random.nextFloat() - 0.5f) * 1.8f;
        particle.horizontalSpan = (nextFloat < 0.2f) ? particle.horizontalSpan : ((nextFloat < 0.8f) ? (particle.horizontalSpan * 0.6f) : (particle.horizontalSpan * 0.3f));
        particle.arcA = 4.0f * particle.riseHeight / particle.horizontalSpan;
        particle.arcB = -particle.arcA / particle.horizontalSpan;
        // Origin is jittered within plus or minus 10dp of the rect center on each axis.
        particle.originX = particle.x = bounds.centerX() + spread * (random.nextFloat() - 0.5f);
        particle.originY = particle.y = bounds.centerY() + spread * (random.nextFloat() - 0.5f);
        // Each particle becomes visible after up to 14% of progress and disappears up to 40%
        // before the end.
        particle.startFraction = 0.14f * random.nextFloat();
        particle.endFraction = 0.4f * random.nextFloat();
        particle.alpha = 1.0f;
        return particle;
    }

    public boolean draw(Canvas canvas) {
        if (!isStarted()) {
            return false;
        }

        for (Particle particle : particles) {
            // getAnimatedValue returns a Float because of setFloatValues.
            particle.update((Float) getAnimatedValue());
            if (particle.alpha > 0f) {
                paint.setColor(particle.color);
                paint.setAlpha((int) (Color.alpha(particle.color) * particle.alpha));
                canvas.drawCircle(particle.x, particle.y, particle.radius, paint);
            }
        }

        // Invalidating the whole view makes onDraw run again, so drawing continues frame by frame
        // while the animation runs.
        view.invalidate();
        return true;
    }

    @Override
    public void start() {
        super.start();
        // Invalidates the burst bounds so the first frame is drawn.
        view.invalidate(bounds);
    }

    static {
        baseRadius = DensityUtil.dp(2);
    }
}
