/*
 * Turns fast vertical flings on a WheelView into a ValueAnimator that moves the wheel's progress,
 * and turns double taps into a delayed WheelRunnable on the white balance listener's handler. The
 * animator reports frames to updateListener and its end to endListener; both are set from outside,
 * as are wheel and listener. stopAnimation cancels a running fling, returns state to idle and
 * tells the listener that scrolling finished.
 */
package app.camera;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import lv.brivirio.mcpro24fps.WheelView;

/**
 * Fling and double-tap gesture listener for WheelView
 */
public final class WheelGestureListener2 extends GestureDetector.SimpleOnGestureListener {
    public AnimatorCallback endListener;
    public GestureDetector gestureDetector;

    // InertiaState constants (int).
    private static final int InertiaState_IDLE = 0;
    private static final int InertiaState_RUNNING = 2;

    static {
        new DecelerateInterpolator(2.5f);
    }

    public ValueAnimator animator;

    public WheelView wheel;

    /**
     * Holds InertiaState_IDLE or InertiaState_RUNNING; only RUNNING is tested, to decide whether
     * there is an animator to cancel.
     */
    public int state;

    public int startValue;

    public float scale;

    public float offset;

    public WheelChangeListener listener;

    public WheelAnimationListener updateListener;

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Flings slower than 1000 vertically, or more horizontal than vertical, are consumed
        // without moving the wheel.
        if (Math.abs(velocityY) < 1000 || Math.abs(velocityY) < Math.abs(velocityX)) {
            return true;
        }

        WheelView wheelView = wheel;

        // Animate the wheel toward the fling target.
        int target = Math.round(wheelView.getLocalProgress() - velocityY * 0.05f);
        state = InertiaState_RUNNING;
        int current = wheelView.getLocalProgress();

        // The duration in milliseconds equals the distance travelled, so the 100-step example
        // above runs for 100 ms.
        animator = ValueAnimator.ofInt(current, target).setDuration((long) Math.abs(current - target));
        animator.addUpdateListener(updateListener);
        animator.addListener(endListener);
        animator.start();

        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (listener != null) {
            WheelView wheelView = wheel;
            // listener must be a WhiteBalanceWheelListener here, because its owner's handler is
            // used for the delayed post.
            WhiteBalanceWheelListener wheelListener = (WhiteBalanceWheelListener) listener;
            Handler handler = wheelListener.owner.handler;
            // Handle the double tap after a short delay.
            if (handler != null) {
                // The double tap is acted on 200 ms later; with no handler it is dropped.
                handler.postDelayed(new WheelRunnable(wheelListener, wheelView, 0), 200L);
            }
        }
        return true;
    }

    /**
     * Stops a running fling animation and notifies the listener.
     */
    public final void stopAnimation() {
        if (state == InertiaState_RUNNING) {
            // Listeners are removed before cancel, so endListener is not told about the cancelled
            // animation.
            animator.removeAllListeners();
            animator.cancel();
        }
        // state is reset and the listener notified even when no fling was running.
        state = InertiaState_IDLE;
        WheelChangeListener localListener = listener;
        if (localListener != null) {
            localListener.onScrollFinished(wheel);
        }
    }
}
