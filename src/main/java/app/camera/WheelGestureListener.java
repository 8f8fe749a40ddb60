/*
 * Turns gestures on a WheelViewHorizontal into wheel callbacks and fling animations. A strong
 * horizontal fling starts a ValueAnimator over the wheel's progress with state set to 2, driven by
 * updateListener and finished through endListener. cancelAnimation stops such an animation and
 * returns state to 0, and double taps are forwarded to listener.
 */
package app.camera;

import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import lv.brivirio.mcpro24fps.WheelViewHorizontal;

public final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    public int direction;
    public boolean isLocked;
    public WheelViewHorizontal wheel;
    public GestureDetector detector;
    public WheelCallback listener;
    public WheelAnimationListener updateListener;
    public AnimatorCallback endListener;
    public ValueAnimator animator;
    public boolean isAnimating;
    public boolean isScrolling;
    public int state;
    public boolean isFlinging;
    public float scrollScale;
    public float lastProgress;
    public float scrollDistance;
    public float flingStart;
    public float flingEnd;
    public float startPosition;
    public float startProgress;

    static {
        new DecelerateInterpolator(2.5F);
    }

    /**
     * Принудительная отмена любой текущей анимации и перевод виджета в состояние IDLE.
     */
    public final void cancelAnimation() {
        // Listeners are removed before cancel because ValueAnimator reports onAnimationEnd after a
        // cancel. An endListener of type 0 would otherwise call onStop a second time, on top of
        // the call below.
        if (state == 2) {
            animator.removeAllListeners();
            animator.cancel();
        }
        state = 0;
        if (listener != null) {
            listener.onStop(wheel);
        }
    }

    /**
     * Срабатывает при двойном тапе.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (listener != null) {
            listener.onDoubleTap(wheel);
        }
        return true;
    }

    /**
     * Обрабатывает событие fling — быстрый свайп, после которого виджет должен сам доехать.
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        WheelViewHorizontal wheel = this.wheel;

        if (Math.abs(velocityX) < 1000.0F ||
                (Math.abs(velocityX) < Math.abs(velocityY))) return true; // слабый или вертикальный fling игнорируется

        // Example: velocityX 2000 gives a distance of 100, so from progress 40 the target is 140.
        // The duration equals the distance in milliseconds, here 100 ms, so faster flings run
        // longer, and the 1000 threshold keeps it at 50 ms or more.
        float flingDistance = velocityX * 0.05F;

        int finalProgress = Math.round(flingDistance + wheel.getLocalProgress());

        this.state = 2;

        int curProgress = wheel.getLocalProgress();

        this.animator = ValueAnimator.ofInt(curProgress, finalProgress).setDuration(Math.abs(curProgress - finalProgress));
        this.animator.addUpdateListener(updateListener);
        this.animator.addListener(endListener);
        this.animator.start();
        return true;
    }

}
