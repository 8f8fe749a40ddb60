/*
 * Interprets touches on the camera preview as taps or swipes. On a down it records the start
 * point, and when CameraController cannot take a tap it closes panels and menus. On an up it
 * measures movement against touchSlop, and larger motion on either axis counts as a swipe passed
 * to handleSwipe. In touch focus mode, a short press that began while a tap was allowed stores the
 * point, saves it when not recording and applies touch focus. In manual focus outside focusSlot 1,
 * downs and ups also feed a GestureDetector.
 */
package app.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class PreviewTouchListener implements View.OnTouchListener {
    public final CameraController activity;
    public final GestureDetector gestureDetector;
    /**
     * pendingTap is set on a down that CameraController can accept. tapConfirmed becomes true only
     * on a short up after such a down, and both are cleared once the tap is used or a swipe is
     * seen.
     */
    public boolean pendingTap;
    public boolean tapConfirmed;
    public float downX;
    public float upX;
    public float downY;
    public float upY;

    public PreviewTouchListener(CameraController activity, View previewView) {
        this.activity = activity;
        this.pendingTap = false;
        this.tapConfirmed = false;
        this.downX = 0.0F;
        this.upX = 0.0F;
        this.downY = 0.0F;
        this.upY = 0.0F;
        this.gestureDetector = new GestureDetector(
                previewView.getContext(), new DoubleTapListener(this, 1)
        );
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CameraController activity = this.activity;
        boolean tm = CameraController.focusMode.equals("touch");

        if (tm) {
            boolean shouldHandleSwipe = false;
            // getAction is compared unmasked, so moves, cancels and a second finger's pointer
            // events take the default branch and return at once. They never reach the gesture
            // detector or onPreviewTouched.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (activity.canHandleTap()) {
                        this.pendingTap = true;
                    } else {
                        this.pendingTap = false;
                        activity.closePanels(false, false, false);
                        activity.hideMenus();
                    }
                    this.downX = motionEvent.getX();
                    this.downY = motionEvent.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    this.upX = motionEvent.getX();
                    this.upY = motionEvent.getY();
                    float dx = Math.abs(this.downX - this.upX);
                    float dy = Math.abs(this.downY - this.upY);
                    float threshold = CameraController.touchSlop;
                    // Example: touchSlop 10, down at (100, 100), up at (105, 112): dy is 12, above
                    // the slop, so this is a swipe even though dx is only 5.
                    if (dx > threshold || dy > threshold) {
                        this.pendingTap = false;
                        this.tapConfirmed = false;
                        shouldHandleSwipe = true;
                    } else {
                        this.tapConfirmed = this.pendingTap;
                    }
                    break;
                default:
                    return true;
            }

            // This can be true only on an up, because every up either leaves tapConfirmed false or
            // has it cleared here, so it is false whenever a down arrives.
            if (this.pendingTap && this.tapConfirmed) {
                this.tapConfirmed = false;
                this.pendingTap = false;
                CameraController.touchX = Math.round(motionEvent.getX());
                CameraController.touchY = Math.round(motionEvent.getY());
                // The touch point is persisted only when not recording; focus is applied either
                // way.
                if (!activity.recording) {
                    activity.prefs.saveTouchPoint();
                }
                activity.applyTouchFocus();
            } else if (shouldHandleSwipe) {
                CameraController.handleSwipe(activity);
            }
        } else {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!activity.canHandleTap()) {
                        activity.closePanels(false, false, false);
                        activity.hideMenus();
                        activity.restoreControls();
                    }
                    this.downX = motionEvent.getX();
                    this.downY = motionEvent.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    this.upX = motionEvent.getX();
                    this.upY = motionEvent.getY();
                    float dx = Math.abs(this.downX - this.upX);
                    float dy = Math.abs(this.downY - this.upY);
                    float threshold = CameraController.touchSlop;
                    if (dx > threshold || dy > threshold) {
                        CameraController.handleSwipe(activity);
                    }
                    break;
                default:
                    return true;
            }
        }

        if (CameraController.focusMode.equals("manual") && !CameraController.focusSlot.equals(1)) {
            this.gestureDetector.onTouchEvent(motionEvent);
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.activity.onPreviewTouched();
        }
        return true;
    }
}
