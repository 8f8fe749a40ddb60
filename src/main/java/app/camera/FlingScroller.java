/*
 * Models a slowing fling along a precomputed spline, or a plain timed scroll, and keeps the start,
 * end, timing and velocity values in public fields. The static block fills the position and time
 * tables once. The constructor derives deceleration and a physical coefficient from screen
 * density. fling or startScroll then set mode, finished and the endpoints. When flywheel is on and
 * the last motion has not finished, a new fling adds the old velocity if the two point the same
 * way on both axes.
 */
package app.camera;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class FlingScroller {
    /**
     * About 2.358 (ln 0.78 / ln 0.9); fling divides by this value minus one to turn a velocity
     * ratio into a duration and a distance.
     */
    public static final float SPLINE_INFLEXION = (float) (Math.log(0.78) / Math.log(0.9));
    /**
     * Each table holds 101 samples: index i stands for alpha = i/100, and index 100 is fixed at 1.
     */
    public static final float[] SPLINE_POSITION = new float[101];
    public static final float[] SPLINE_TIME = new float[101];
    public int mode;
    public int startX;
    public int startY;
    public final Interpolator interpolator;
    public int finalX;
    public int finalY;
    public int maxX;
    public int maxY;
    public int minX;
    public int minY;
    public long startTime;
    public int duration;
    public float durationReciprocal;
    public float currX;
    public float currY;
    public float initialVelocity;
    public float currentVelocity;
    public int distance;
    public final float deceleration;
    public final float friction = ViewConfiguration.getScrollFriction();
    public final boolean flywheel;
    public final float physicalCoeff;
    public boolean finished = true;

    static {
        // Aizpilda spline tabulas, ar bināro meklēšanu atrodot katru punktu
        float positionStart = 0.0f;
        float timeStart = 0.0f;
        for (int i = 0; i < 100; i++) {
            final float alpha = i / 100.0f;
            float positionEnd = 1.0f;
            float x;
            float xInverse;
            float xCoef;
            float xCube;
            float tx;
            // Halves the range from positionStart to positionEnd until
            // 3x(1-x)(0.175(1-x)+0.35x)+x^3 is within 1e-5 of alpha.
            while (true) {
                x = (positionEnd - positionStart) / 2.0f + positionStart;
                xInverse = 1.0f - x;
                xCoef = x * 3.0f * xInverse;
                xCube = x * x * x;
                tx = (x * 0.35000002f + xInverse * 0.175f) * xCoef + xCube;
                if (Math.abs(tx - alpha) < 1.0E-5) {
                    break;
                }
                if (tx > alpha) {
                    positionEnd = x;
                }
                else {
                    positionStart = x;
                }
            }
            // Evaluates the second cubic, 3x(1-x)(0.5(1-x)+x)+x^3, at the root found, which pairs
            // each alpha with a position.
            SPLINE_POSITION[i] = (xInverse * 0.5f + x) * xCoef + xCube;
            float timeEnd = 1.0f;
            float y;
            float yInverse;
            float yCoef;
            float yCube;
            float dy;
            // Runs the same bisection with the two cubics swapped, so the time table inverts the
            // curve that the position table evaluates.
            while (true) {
                y = (timeEnd - timeStart) / 2.0f + timeStart;
                yInverse = 1.0f - y;
                yCoef = y * 3.0f * yInverse;
                yCube = y * y * y;
                dy = (yInverse * 0.5f + y) * yCoef + yCube;
                if (Math.abs(dy - alpha) < 1.0E-5) {
                    break;
                }
                if (dy > alpha) {
                    timeEnd = y;
                }
                else {
                    timeStart = y;
                }
            }
            SPLINE_TIME[i] = (y * 0.35000002f + yInverse * 0.175f) * yCoef + yCube;
        }
        SPLINE_TIME[100] = 1.0f;
        SPLINE_POSITION[100] = 1.0f;
    }

    public FlingScroller(final Context context, final DecelerateInterpolator interpolator, final boolean flywheel) {
        // A null interpolator is replaced by OvershootInterpolator.
        if (interpolator == null) {
            this.interpolator = new OvershootInterpolator();
        }
        else {
            this.interpolator = interpolator;
        }
        // Pixels per inch come from density: density 2.0 gives 320, so physicalCoeff is 320 *
        // 386.0878 * 0.84, about 103,780.
        final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        this.deceleration = ppi * 386.0878f * ViewConfiguration.getScrollFriction();
        this.flywheel = flywheel;
        this.physicalCoeff = ppi * 386.0878f * 0.84f;
    }

    public final void fling(final int startX, final int startY, int velocityX, int velocityY, final int maxX, final int maxY) {
        // Speed carries over only when flywheel is on and the previous motion is still running.
        if (this.flywheel && !this.finished) {
            float oldVelocity;
            if (this.mode == 1) {
                oldVelocity = this.currentVelocity;
            }
            else {
                // For a timed scroll, the old speed is initialVelocity reduced in a straight line
                // by deceleration over the elapsed milliseconds.
                final float elapsed = (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);
                oldVelocity = this.initialVelocity - this.deceleration * elapsed / 2000.0f;
            }
            final float dx = this.finalX - this.startX;
            final float dy = this.finalY - this.startY;
            final float hypot = (float) Math.hypot(dx, dy);
            // The old speed is split into x and y parts along the line from the old start to the
            // old final point.
            final float oldVelocityX = dx / hypot * oldVelocity;
            final float oldVelocityY = dy / hypot * oldVelocity;
            final float newVelocityX = velocityX;
            // The velocities add only when both axis signs agree; a reversal on either axis starts
            // the fling from the new velocity alone.
            if (Math.signum(newVelocityX) == Math.signum(oldVelocityX)) {
                final float newVelocityY = velocityY;
                if (Math.signum(newVelocityY) == Math.signum(oldVelocityY)) {
                    velocityX = (int) (newVelocityX + oldVelocityX);
                    velocityY = (int) (newVelocityY + oldVelocityY);
                }
            }
        }
        this.mode = 1;
        this.finished = false;
        final float velocity = (float) Math.hypot(velocityX, velocityY);
        this.initialVelocity = velocity;
        final float scaledVelocity = Math.abs(velocity) * 0.35f;
        final float friction = this.friction;
        final float physicalCoeff = this.physicalCoeff;
        // If the scaled speed is e times friction*physicalCoeff, log is 1. The duration is then
        // exp(1/1.358)*1000, about 2088 ms, and totalDistance is exp(1.736), about 5.68 times
        // friction*physicalCoeff. A zero velocity makes log negative infinity, so both come out 0.
        final double log = Math.log(scaledVelocity / (friction * physicalCoeff));
        final double inflexion = SPLINE_INFLEXION;
        final double inflexionMinusOne = inflexion - 1.0;
        this.duration = (int) (Math.exp(log / inflexionMinusOne) * 1000.0);
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        // This is the unit direction; a zero velocity falls back to 1 on both axes, which has no
        // effect because the distance is then 0.
        final float coeffX = velocity == 0.0f ? 1.0f : velocityX / velocity;
        final float coeffY = velocity != 0.0f ? velocityY / velocity : 1.0f;
        final double totalDistance = Math.exp(inflexion / inflexionMinusOne * Math.log(Math.abs(velocity) * 0.35f / (friction * physicalCoeff))) * (friction * physicalCoeff);
        this.distance = (int) (Math.signum(velocity) * totalDistance);
        this.maxX = maxX;
        this.maxY = maxY;
        // Each target is clamped between 0 and its max.
        this.finalX = Math.max(Math.min(startX + (int) Math.round(coeffX * totalDistance), this.maxX), 0);
        this.finalY = Math.max(Math.min((int) Math.round(totalDistance * coeffY) + startY, this.maxY), 0);
    }

    public final void startScroll(final int finalX, final int finalY, final int duration) {
        this.mode = 0;
        this.finished = false;
        this.duration = duration;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        // A timed scroll always starts at the origin, so finalX and finalY are also the offsets.
        this.startX = 0;
        this.startY = 0;
        this.finalX = finalX;
        this.finalY = finalY;
        // The current position is set straight to the target instead of moving toward it from the
        // origin.
        this.currX = finalX;
        this.currY = (float)finalY;
        this.durationReciprocal = 1.0f / this.duration;
    }
}
