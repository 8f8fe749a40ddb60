package app.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;

import lv.brivirio.mcpro24fps.MCISOWheelView;

/**
 * The swipe threshold is 70 dp, converted to pixels when the listener is built.
 */
public final class WheelGestureListener4 extends GestureDetector.SimpleOnGestureListener {
    public final float swipeThreshold;
    public final MCISOWheelView wheelView;
    public final GestureDetector detector;
    public int mode = 0;
    public boolean flingEnabled = true;
    public int maxPointers;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public float velocityX;
    public float velocityY;
    public int pointerId;
    public float pinchLast;
    public float pinchStart;
    public float pinchDelta;
    public WheelListener2 listener;
    // The names MCISOWheelView reads: the view, its detector and threshold (the same objects as above), and its
    // touch state: tracking, drag state (0 idle, 1 moved), the ISO limits, the ring centre, the touch-down point,
    // the wheel angle of the ISO and of its limits (degrees), and the touch angles (radians).
    public final MCISOWheelView view;
    public final GestureDetector gestureDetector;
    public final float touchThreshold;
    public boolean tracking = true;
    public int dragState = 0;
    public int minIso;
    public int maxIso;
    public float centerX;
    public float centerY;
    public float startX;
    public float startY;
    public float currentDegrees;
    public float minDegrees;
    public float maxDegrees;
    public float startAngle;
    public float lastAngle;

    public WheelGestureListener4(MCISOWheelView view) {
        this.swipeThreshold = UiUtils.dpToPx(70.0f);
        this.wheelView = view;
        this.detector = new GestureDetector(view.getContext(), this);
        this.view = view;
        this.gestureDetector = this.detector;
        this.touchThreshold = this.swipeThreshold;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        if (this.listener != null) {
            return true;
        }
        return true;
    }
}
