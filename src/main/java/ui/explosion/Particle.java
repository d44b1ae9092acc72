package ui.explosion;

/**
 * Holds one particle's drawing state. update recomputes its position, radius and alpha from the
 * animator value (0 to 1.4). Outside its start/end window the particle is hidden. Inside the
 * window it moves along a parabola, fades over the last 30% of the window, and grows from the base
 * radius toward its target radius.
 */
class Particle {
    float y;
    float x;
    float originY;
    float targetRadius;
    float startFraction;
    float riseHeight;
    float radius;
    float originX;
    float horizontalSpan;
    float endFraction;
    float arcA;
    float arcB;
    float alpha;
    int color;

    final ParticleAnimator animator;

    Particle(ParticleAnimator animator) {
        this.animator = animator;
    }

    void update(float fraction) {
        // Maps the animator range 0..1.4 to 0..1.
        float progress = fraction / 1.4f;

        if (progress < startFraction || progress > 1.0f - endFraction) {
            alpha = 0.0f;
        } else {
            // progress within this particle's own active window
            float local = (progress - startFraction) / (1.0f - startFraction - endFraction);
            float scaled = local * 1.4f;
            // Fully opaque until local reaches 0.7, then linear fade; local 0.85 gives alpha 0.5.
            alpha = 1.0f - (local >= 0.7f ? (local - 0.7f) / 0.3f : 0f);
            float dx = horizontalSpan * scaled;
            x = originX + dx;
            // With arcB = -arcA/span this is originY - arcA*dx*(1 - dx/span): the particle rises
            // by riseHeight at dx = span/2, is back at originY at dx = span, and falls below it
            // after that.
            y = (float) (originY - arcB * Math.pow(dx, 2.0)) - dx * arcA;
            radius = ParticleAnimator.baseRadius + (targetRadius - ParticleAnimator.baseRadius) * scaled;
        }
    }
}
