/*
 * Easing curve that maps 0..1 to about 0..1. The input is scaled by 8; the first eighth rises
 * slowly as x - 1 + e^-x, and the rest approaches 1 exponentially. NORMALIZER rescales
 * overshoot(1), about 0.99942, to 1.
 */
package app.camera;

import android.view.animation.Interpolator;

public final class OvershootInterpolator implements Interpolator {
    private final static float scale = 8.0f;
    public static final float NORMALIZER = 1.0f / overshoot(1.0f);
    public static final float OFFSET = 1.0f - (NORMALIZER * overshoot(1.0f));

    public static float overshoot(float x) {
        x *= scale;
        if (x < 1.0f) return x - (1.0f - (float) Math.exp(-x));
        float f = (1.0f - (float) Math.exp(1.0f - x)) * 0.63212055f;
        return f + 0.36787945f;
    }

    @Override
    public final float getInterpolation(float input) {
        float result = NORMALIZER * overshoot(input);
        return result > 0.0f ? result + OFFSET : result;
    }
}
